/*
 * Lists the device's audio tracks from MediaStore in title order and hands the tapped track to
 * MusicPlaymargeActivity. onCreate fills songList through getSongList, sorts it, and only then
 * attaches AudioAdapter. As a result, the adapter's rows and onItemClick's position both index the
 * same sorted list. The chosen track travels as three extras: its title, its MediaStore id and its
 * content URI. Back, from the header icon or the system, opens SelectAudioActivity and closes this
 * screen.
 */
package com.valnetor.autorap.merge.Activity;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valnetor.autorap.merge.Model.Song;
import com.valnetor.autorap.merge.R;
import com.valnetor.autorap.merge.Utils.ConstantMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AudioListActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    ImageView iv_back;
    ListView lv_audio;
    TextView txt_header;
    /**
     * Filled once in onCreate and not changed afterwards, which keeps positions stable for the
     * adapter and the click handler.
     */
    ArrayList<Song> songList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_list);
        ConstantMethod.BottomNavigationColor(this);

        iv_back = findViewById(R.id.iv_back);
        lv_audio = findViewById(R.id.lv_audio);
        txt_header = findViewById(R.id.txt_header);

        // Font_family stores the typeface in the static ConstantMethod.tf, so it has to run before
        // the header reads that field on the next line.
        ConstantMethod.Font_family(getApplicationContext());
        txt_header.setTypeface(ConstantMethod.tf);

        songList = new ArrayList<>();
        getSongList();
        // Plain String.compareTo, so the order is case-sensitive and follows character codes. With
        // rows (3, "Zed Flow") and (7, "Alpha Bars"), Alpha Bars ends up at position 0. Titles are
        // never null here because getSongList turns null into "", and such untitled tracks sort
        // first.
        Collections.sort(songList, new Comparator<Song>() {
            public int compare(Song a, Song b) {
                return a.getTitle().compareTo(b.getTitle());
            }
        });

        lv_audio.setAdapter(new AudioAdapter());
        lv_audio.setOnItemClickListener(this);
        iv_back.setOnClickListener(this);
    }

    public void getSongList() {
        // Only the id and title columns are requested, with no selection or sort order. A null
        // cursor leaves songList empty, so the screen shows no rows.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE}, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
            int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
            while (cursor.moveToNext()) {
                String title = cursor.getString(titleColumn);
                songList.add(new Song(cursor.getLong(idColumn), title == null ? "" : title));
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Song song = songList.get(position);
        Uri songUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.getID());
        Intent intent = new Intent(getApplicationContext(), MusicPlaymargeActivity.class);
        intent.putExtra("songtitle", song.getTitle());
        intent.putExtra("songid", song.getID());
        intent.putExtra("songuri", songUri.toString());
        startActivity(intent);
        // The list is closed, so it is not kept in the back stack under the player screen.
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Starts a new selection screen rather than returning to one, because SelectAudioActivity
        // finished itself when it opened this list.
        startActivity(new Intent(getApplicationContext(), SelectAudioActivity.class));
        finish();
    }

    class AudioAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return songList.size();
        }

        @Override
        public Object getItem(int position) {
            return songList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns the row position, not the MediaStore id; onItemClick looks the Song up by
            // position instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when the ListView passes one; only the title text is bound
            // again.
            if (convertView == null) {
                convertView = LayoutInflater.from(AudioListActivity.this).inflate(R.layout.item_audio, parent, false);
            }
            TextView txt_song_title = convertView.findViewById(R.id.txt_song_title);
            txt_song_title.setText(songList.get(position).getTitle());
            return convertView;
        }
    }
}
