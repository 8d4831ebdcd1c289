/*
 * Settings screen with two outward links and a back icon. Each link starts an ACTION_VIEW intent,
 * so the system chooses the app that opens it. The rate row opens Constant.rate_url with this
 * app's package name appended, and the privacy row opens Constant.privacy_policy_url.
 * onBackPressed is not overridden, so Back keeps the platform behaviour of finishing the activity.
 */
package com.valnetor.autorap.merge.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valnetor.autorap.merge.R;
import com.valnetor.autorap.merge.Utils.Constant;
import com.valnetor.autorap.merge.Utils.ConstantMethod;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView iv_back;
    RelativeLayout rl_rate, rl_privacy;
    TextView txt_header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ConstantMethod.BottomNavigationColor(this);

        iv_back = findViewById(R.id.iv_back);
        rl_rate = findViewById(R.id.rl_rate);
        rl_privacy = findViewById(R.id.rl_privacy);
        txt_header = findViewById(R.id.txt_header);
        ConstantMethod.Font_family(getApplicationContext());
        txt_header.setTypeface(ConstantMethod.tf);

        iv_back.setOnClickListener(this);
        rl_rate.setOnClickListener(this);
        rl_privacy.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rl_rate:
                // The package name is appended directly with no separator, so rate_url has to end
                // exactly where a package name belongs.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.rate_url + getPackageName())));
                break;
            case R.id.rl_privacy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.privacy_policy_url)));
                break;
        }
    }
}
