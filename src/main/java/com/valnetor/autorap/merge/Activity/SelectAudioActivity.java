/*
 * Picks where the beat comes from. The beats row opens PredefineActivity and the device audio row
 * opens AudioListActivity, and each choice closes this menu so it is not left beneath them. Back,
 * from the icon or the system, only finishes and shows whatever screen lies below.
 */
package com.valnetor.autorap.merge.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valnetor.autorap.merge.R;
import com.valnetor.autorap.merge.Utils.ConstantMethod;

public class SelectAudioActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView iv_back;
    RelativeLayout rl_beats, rl_device_audio;
    TextView txt_header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_audio);
        ConstantMethod.BottomNavigationColor(this);

        iv_back = findViewById(R.id.iv_back);
        rl_beats = findViewById(R.id.rl_beats);
        rl_device_audio = findViewById(R.id.rl_device_audio);
        txt_header = findViewById(R.id.txt_header);

        ConstantMethod.Font_family(getApplicationContext());
        txt_header.setTypeface(ConstantMethod.tf);

        iv_back.setOnClickListener(this);
        rl_beats.setOnClickListener(this);
        rl_device_audio.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.rl_beats) {
            startActivity(new Intent(getApplicationContext(), PredefineActivity.class));
            // With this menu finished, a screen that wants to return to it has to start a new
            // copy, as AudioListActivity's back does.
            finish();
        } else if (id == R.id.rl_device_audio) {
            startActivity(new Intent(getApplicationContext(), AudioListActivity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike the other screens, this one starts no replacement screen on Back.
        finish();
    }
}
