/*
 * Plays back the audio file whose path is held in the shared Constant.musicpath, using one
 * play/pause button. onCreate prepares the MediaPlayer synchronously and sets isprepared only on
 * success. Every later player call checks that flag, so a file that fails to load leaves the
 * button doing nothing. The icon is reset on completion, when the activity pauses and on each
 * toggle, and onDestroy releases the player. The isfrom_create extra decides where Back goes.
 */
package com.valnetor.autorap.merge.Activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valnetor.autorap.merge.R;
import com.valnetor.autorap.merge.Utils.Constant;
import com.valnetor.autorap.merge.Utils.ConstantMethod;

import java.io.File;

public class PreviewActivity extends AppCompatActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener {

    ImageView iv_back, iv_play_pause;
    TextView txt_header, txt_file_name;
    MediaPlayer player;
    /**
     * Only isprepared is initialised here; isfrom_create is read from the intent in onCreate and
     * defaults to false.
     */
    boolean isfrom_create, isprepared = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ConstantMethod.BottomNavigationColor(this);

        isfrom_create = getIntent().getBooleanExtra("isfrom_create", false);

        iv_back = findViewById(R.id.iv_back);
        iv_play_pause = findViewById(R.id.iv_play_pause);
        txt_header = findViewById(R.id.txt_header);
        txt_file_name = findViewById(R.id.txt_file_name);

        ConstantMethod.Font_family(getApplicationContext());
        txt_header.setTypeface(ConstantMethod.tf);
        // Only the last path segment is shown; for example, ".../RapSong/Alpha BarsDemo.mp3" shows
        // "Alpha BarsDemo.mp3". The path must be set before this screen is started.
        txt_file_name.setText(new File(Constant.musicpath).getName());

        iv_back.setOnClickListener(this);
        iv_play_pause.setOnClickListener(this);

        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        try {
            player.setDataSource(Constant.musicpath);
            // prepare blocks until the file is ready. Any failure in setDataSource or prepare
            // lands in the catch with isprepared still false.
            player.prepare();
            isprepared = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_play_pause) {
            if (!isprepared) {
                return;
            }
            if (player.isPlaying()) {
                player.pause();
                iv_play_pause.setImageResource(R.drawable.button_play);
            } else {
                player.start();
                iv_play_pause.setImageResource(R.drawable.button_pause);
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // After completion, the next tap calls start again, which plays the file from the
        // beginning.
        iv_play_pause.setImageResource(R.drawable.button_play);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Checking isprepared first keeps isPlaying away from a player that never loaded.
        if (isprepared && player.isPlaying()) {
            player.pause();
            iv_play_pause.setImageResource(R.drawable.button_play);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            // Cleared so the released player is not touched again.
            player = null;
            isprepared = false;
        }
    }

    @Override
    public void onBackPressed() {
        // When opened from the recording screen (flag true), Back only finishes and reveals that
        // screen; otherwise it opens MyWorkActivity first.
        if (!isfrom_create) {
            startActivity(new Intent(getApplicationContext(), MyWorkActivity.class));
        }
        finish();
    }
}
