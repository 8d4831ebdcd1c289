/*
 * Asks whether to leave the app. Yes calls finishAffinity, which finishes this activity and the
 * ones below it that share its affinity in the task. No and Back both open StartActivity and close
 * this screen.
 */
package com.valnetor.autorap.merge.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.valnetor.autorap.merge.R;
import com.valnetor.autorap.merge.Utils.ConstantMethod;

public class ExitActivity extends AppCompatActivity implements View.OnClickListener {
    Button btn_yes, btn_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        ConstantMethod.BottomNavigationColor(this);

        btn_yes = findViewById(R.id.btn_yes);
        btn_no = findViewById(R.id.btn_no);
        btn_yes.setOnClickListener(this);
        btn_no.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_yes) {
            finishAffinity();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), StartActivity.class));
        finish();
    }
}
