/*
 * RecyclerView adapter over a list of audio file paths that shows one file name per row. A tap
 * writes the row's full path into the shared Constant.musicpath and then calls the
 * mywork_fromstrat listener with the position. The listener can therefore read the chosen path
 * from Constant.
 */
package com.valnetor.autorap.merge.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valnetor.autorap.merge.JavaClass.mywork_fromstrat;
import com.valnetor.autorap.merge.R;
import com.valnetor.autorap.merge.Utils.Constant;

import java.io.File;
import java.util.ArrayList;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.ViewHolder> {

    /**
     * The caller's list itself, read at bind time and again at tap time.
     */
    private final ArrayList<String> songs;
    private final mywork_fromstrat listener;

    public SongAdapter(ArrayList<String> songs, mywork_fromstrat listener, Boolean isfromstart) {
        this.songs = songs;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // File.getName keeps only the part after the last separator; for example,
        // "/storage/RapSong/Street BeatDemo.mp3" shows "Street BeatDemo.mp3".
        holder.txt_song_name.setText(new File(songs.get(position)).getName());
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txt_song_name;

        ViewHolder(View itemView) {
            super(itemView);
            txt_song_name = itemView.findViewById(R.id.txt_song_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // getAdapterPosition gives NO_POSITION while the item is being removed or is not yet
            // laid out, and such a tap is ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The path is stored before the callback so the listener already sees it.
            Constant.musicpath = songs.get(position);
            listener.onSongSelected(position);
        }
    }
}
