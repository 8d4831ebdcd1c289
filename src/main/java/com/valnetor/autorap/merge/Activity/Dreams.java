package com.valnetor.autorap.merge.Activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.valnetor.autorap.merge.R;
import com.valnetor.autorap.merge.Utils.Constant;
import com.valnetor.autorap.merge.Utils.ConstantMethod;

import java.io.File;
import java.io.IOException;

/**
 * This is the recording screen. It plays the chosen backing track and records the microphone to a
 * per-track demo file at the same time. It then offers preview, the saved work list or home, with
 * an interstitial in between unless ads are removed.
 */
public class Dreams extends Activity implements View.OnClickListener, MediaPlayer.OnCompletionListener {
    public static Activity activity;
    private String FILE;
    private Button btn5;
    private Button btnRecord;
    private Button btnStop;
    RelativeLayout btnhome;
    RelativeLayout btnplayrap;
    RelativeLayout btnviewrap;
    Dialog dialog;
    ImageView img_hint;
    Intent intent;
    private InterstitialAd interstitialAd;
    AdRequest interstitial_adRequest;
    ImageView iv_back;
    ImageView localImageButton1play;
    ImageView localImageButton3record;
    File localFile;
    TextView localTextView1;
    TextView txTabtoPlay;
    TextView localTextView2;
    TextView txt_header;
    RelativeLayout main1;
    RelativeLayout main2;
    AdRequest native_ad_request;
    boolean is_hide_ads = FastSave.getInstance().getBoolean("REMOVE_ADS", false);
    Boolean flag = true;
    private String songTitle = "";
    String musicpath;
    String nameString;
    private MediaPlayer player;
    private MediaRecorder record;
    CountDownTimer countDown;
    ObjectAnimator blink;
    Boolean flagrecord = true;
    int isfrom = 0;
    RelativeLayout rel_native_ad;
    UnifiedNativeAd unified_native_ad;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dreams);
        ConstantMethod.BottomNavigationColor(this);
        initcontrols();
        this.intent = getIntent();
        this.player = new MediaPlayer();
        this.player.setWakeMode(getApplicationContext(), 1);
        this.nameString = this.intent.getStringExtra("trackname");
        this.musicpath = this.intent.getStringExtra("trackmusic");
        this.localTextView1.setText(this.nameString);
        // localFile starts as the storage root. startRecord later treats it as the previous output
        // and deletes it before making a new recording.
        this.localFile = Environment.getExternalStorageDirectory();
        new File(this.localFile + "/RapSong").mkdir();
        // FILE is set here and then rebuilt just below from the same storage root and track name.
        // The rebuilt value is the one that counts. For example, a track named "Beat1" gives
        // <storage>/RapSong/Beat1Demo.mp3.
        this.FILE = Environment.getExternalStorageDirectory() + "/RapSong/" + this.nameString + "Demo.mp3";
        StringBuilder sb = new StringBuilder();
        sb.append(this.localFile);
        sb.append("/RapSong/");
        sb.append(this.localTextView1.getText().toString());
        sb.append("Demo.mp3");
        this.FILE = sb.toString();
        initlistners();
        initMusicplayerer();
    }

    public void initcontrols() {
        this.main1 = (RelativeLayout) findViewById(R.id.layoutmain);
        this.main2 = findViewById(R.id.main2);
        this.localTextView1 = findViewById(R.id.tvNameoftrack);
        this.localTextView2 = findViewById(R.id.txRecording);
        this.btnStop = findViewById(R.id.btnStop);
        this.btnplayrap = findViewById(R.id.imageButtonplayrap);
        this.btnhome = findViewById(R.id.imageButtonhome);
        this.btnviewrap = findViewById(R.id.imageButtonviewrap);
        this.localImageButton1play = findViewById(R.id.ibPlay);
        this.localImageButton3record = findViewById(R.id.ibbtnRecord);
        this.txt_header = findViewById(R.id.txt_header);
        this.btnRecord = findViewById(R.id.btnRecord);
        this.btn5 = findViewById(R.id.btn5);
        this.img_hint = findViewById(R.id.img_hint);
        this.iv_back = findViewById(R.id.iv_back);
        this.btnRecord.setText("Record Demo");
        this.btnStop.setText("Play");
        this.txTabtoPlay = findViewById(R.id.txTabtoPlay);
        ConstantMethod.Font_family(getApplicationContext());
        this.localTextView1.setTypeface(ConstantMethod.tf);
        this.localTextView2.setTypeface(ConstantMethod.tf);
        this.txt_header.setTypeface(ConstantMethod.tf);
    }

    public void initlistners() {
        this.btnviewrap.setOnClickListener(this);
        this.btnplayrap.setOnClickListener(this);
        this.btnhome.setOnClickListener(this);
        this.localImageButton1play.setOnClickListener(this);
        this.localImageButton3record.setOnClickListener(this);
        this.btn5.setOnClickListener(this);
        this.img_hint.setOnClickListener(this);
        this.iv_back.setOnClickListener(this);
    }

    public void initMusicplayerer() {
        this.player.release();
        this.player = new MediaPlayer();
        this.player.setWakeMode(getApplicationContext(), 1);
        this.player.setWakeMode(getApplicationContext(), 1);
        // Stream type 4 is the alarm stream. The two setWakeMode calls with flag 1 request a
        // partial wake lock so playback keeps going with the screen off. This player is released
        // and replaced when a take starts.
        this.player.setAudioStreamType(4);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn5:
                stopRecord();
                this.localTextView2.setText("Stopped");
                return;
            case R.id.ibPlay:
                // The button label doubles as the player state. "Play" with flag true starts a
                // countdown and a new take. "Pause" pauses. Any other label resumes, and only
                // while flag is still true.
                if (this.btnStop.getText().toString().equals("Play") && this.flag.booleanValue()) {
                    this.localImageButton1play.setEnabled(false);
                    // The button stays disabled for the countdown so a second tap cannot start
                    // another timer. With 3000 ms and 1000 ms ticks the label counts down from
                    // about 3, using whole seconds from j / 1000.
                    this.countDown = new CountDownTimer(3000, 1000) {
                        @Override
                        public void onTick(long j) {
                            Dreams.this.txTabtoPlay.setText("Recording start in " + (j / 1000));
                        }

                        @Override
                        public void onFinish() {
                            Dreams.this.localImageButton1play.setEnabled(true);
                            // A fresh player is built for every take. If setDataSource, prepare or
                            // start throws, the error is only printed and the UI below still
                            // switches to the recording state.
                            if (Dreams.this.player != null) {
                                Dreams.this.player.release();
                            }
                            Dreams.this.player = new MediaPlayer();
                            try {
                                Dreams.this.player.setDataSource(Dreams.this.musicpath);
                                Dreams.this.player.prepare();
                                Dreams.this.player.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Dreams.this.localImageButton1play.setImageDrawable(null);
                            Dreams.this.localImageButton1play.setBackgroundResource(R.drawable.button_pause);
                            Dreams.this.btnStop.setText("Pause");
                            Dreams.this.player.setOnCompletionListener(Dreams.this);
                            Dreams.this.txTabtoPlay.setText("");
                            // Recording starts right after backing playback, so the take lines up
                            // with the beat. startRecord reuses FILE, so each take overwrites the
                            // previous demo for this track.
                            Dreams.this.startRecord();
                            Dreams.this.manageBlinkEffect();
                            Dreams.this.btnRecord.setText("End Recording");
                            Dreams.this.localTextView2.setText("Recording...");
                            Dreams.this.localImageButton3record.setImageDrawable(null);
                            Dreams.this.localImageButton3record.setImageDrawable(Dreams.this.getResources().getDrawable(R.drawable.button_stop));
                            // Once a take is running, flagrecord is false. The "Record Demo"
                            // branch of ibbtnRecord only acts while this is false.
                            Dreams.this.flagrecord = false;
                        }
                    }.start();
                } else if (this.btnStop.getText().toString().equals("Pause")) {
                    if (this.player.isPlaying()) {
                        this.player.pause();
                    }
                    this.localImageButton1play.setImageDrawable(null);
                    this.localImageButton1play.setBackgroundResource(R.drawable.button_play);
                    // Neither "Play" nor "Pause", so the next tap resumes the player
                    this.btnStop.setText("Playz");
                    this.flag = Boolean.valueOf(true);
                } else if (this.flag.booleanValue()) {
                    this.player.start();
                    this.localImageButton1play.setImageDrawable(null);
                    this.localImageButton1play.setBackgroundResource(R.drawable.button_pause);
                    this.btnStop.setText("Pause");
                    return;
                } else {
                    return;
                }
                return;
            case R.id.ibbtnRecord:
                // This comparison's result is not used, so the line has no effect on the branch
                // below.
                this.btnRecord.getText().toString().equals("Record Demo");
                // Ending a take stops the recorder and releases the player. It then swaps main1
                // for main2, the screen with the view and home buttons.
                if (this.btnRecord.getText().toString().equals("End Recording")) {
                    try {
                        this.btnRecord.setText("Record Demo");
                        this.localTextView2.setText(" ");
                        this.localImageButton3record.setEnabled(true);
                        this.player.setVolume(15.0f, 15.0f);
                        this.localImageButton3record.setImageDrawable(null);
                        this.localImageButton3record.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
                        this.flagrecord = true;
                        stopRecord();
                        this.btnviewrap.setVisibility(View.VISIBLE);
                        this.btnhome.setVisibility(View.VISIBLE);
                        this.main1.setVisibility(View.GONE);
                        this.main2.setVisibility(View.VISIBLE);
                        this.localTextView2.setVisibility(View.GONE);
                        this.localImageButton1play.setEnabled(true);
                        this.player.stop();
                        this.player.reset();
                        this.player.release();
                        // With flag false, the ibPlay branches that start or resume playback stop
                        // acting, so the released player is not started again.
                        this.flag = false;
                        this.flagrecord = false;
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else if (this.btnRecord.getText().toString().equals("Record Demo") && !this.flagrecord.booleanValue()) {
                    try {
                        this.player.setVolume(15.0f, 15.0f);
                        this.btnRecord.setText("End Recording");
                        this.localTextView2.setText("Recording...");
                        this.localImageButton3record.setImageDrawable(null);
                        this.localImageButton3record.setImageDrawable(getResources().getDrawable(R.drawable.ic_stop));
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            case R.id.img_hint:
                dialaug_hint();
                return;
            case R.id.iv_back:
                onBackPressed();
                return;
            default:
                switch (view.getId()) {
                    case R.id.imageButtonhome:
                        // Each navigation button records its target in isfrom before any ad is
                        // shown, because NextScreen may run later from onAdClosed.
                        this.isfrom = 3;
                        if (this.is_hide_ads) {
                            NextScreen();
                            return;
                        }
                        ShowInterstitialAd();
                        return;
                    case R.id.imageButtonplayrap:
                        this.isfrom = 1;
                        if (this.is_hide_ads) {
                            NextScreen();
                            return;
                        }
                        ShowInterstitialAd();
                        return;
                    case R.id.imageButtonviewrap:
                        this.isfrom = 2;
                        if (this.is_hide_ads) {
                            NextScreen();
                            return;
                        }
                        ShowInterstitialAd();
                        return;
                    default:
                        return;
                }
        }
    }

    public void dialaug_hint() {
        Dialog dialog2 = new Dialog(this, R.style.TransparentBackground);
        this.dialog = dialog2;
        dialog2.setContentView(R.layout.dialog_hint);
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.animationName;
        this.dialog.show();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }

    /**
     * The preview reads the demo path from the shared Constant.musicpath, so it must be set before
     * the activity starts. This screen is kept open so the user can return to it.
     */
    public void startplayerback() {
        Intent intent2 = new Intent(getApplicationContext(), PreviewActivity.class);
        intent2.putExtra("isfrom_create", true);
        Constant.musicpath = this.FILE;
        startActivity(intent2);
    }

    public void startRecord() {
        // Any earlier recorder is released before a new one is made, so two recorders never hold
        // the microphone at once.
        MediaRecorder mediaRecorder = this.record;
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }
        // This removes the previous output, which becomes FILE after the first take. Before that
        // first take, it is still the storage root set in onCreate.
        File file = this.localFile;
        if (file != null) {
            file.delete();
        }
        this.localFile = new File(this.FILE);
        this.record = new MediaRecorder();
        // The constants select the microphone as the source, an MPEG-4 container and the AAC
        // encoder. The output format must be set before the encoder, and both before prepare.
        this.record.setAudioSource(1);
        this.record.setOutputFormat(2);
        this.record.setAudioEncoder(3);
        this.record.setOutputFile(this.FILE);
        // If prepare fails, the error is only printed and the recorder is not started.
        try {
            this.record.prepare();
            this.record.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.player.setVolume(15.0f, 15.0f);
    }

    public void stopRecord() {
        // stop throws a RuntimeException when no data has been recorded or the recorder is not
        // running. Catching it here keeps the end-recording tap from crashing. The recorder is
        // released either way and dropped, so a later stop or pause leaves it alone.
        if (this.record != null) {
            try {
                this.record.stop();
            } catch (RuntimeException e) {
                Log.d("error", e.toString());
                e.printStackTrace();
            } finally {
                this.record.release();
                this.record = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back also goes through the interstitial, with isfrom 0 choosing the fallback target in
        // NextScreen.
        this.isfrom = 0;
        if (this.is_hide_ads) {
            NextScreen();
        } else {
            ShowInterstitialAd();
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            // The static activity reference is refreshed on each resume for the consent process
            // started from AdMobConsent.
            activity = this;
            AdMobConsent();
        } catch (Exception e2) {
            e2.toString();
        }
    }

    /**
     * Ads load only when ads are not removed, the device is online, and the user is a store user.
     * EEA users must also have consent recorded. Without consent, the consent flow runs instead of
     * loading ads. Every other case hides the ad area.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (ConstantMethod.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            LoadUnifiedNativeAd();
                            IntrestialAdd();
                            return;
                        }
                        Hide_Ad_Layout();
                        return;
                    }
                    ConstantMethod.DoConsentProcess(this, activity);
                } else if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                    LoadUnifiedNativeAd();
                    IntrestialAdd();
                } else {
                    Hide_Ad_Layout();
                }
            } else {
                Hide_Ad_Layout();
            }
        } else {
            Hide_Ad_Layout();
        }
    }

    private void Hide_Ad_Layout() {
        this.rel_native_ad = (RelativeLayout) findViewById(R.id.ad_layout);
        this.rel_native_ad.setVisibility(View.GONE);
    }

    private void LoadUnifiedNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, Constant.ad_mob_native_ad_id);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                FrameLayout frameLayout = (FrameLayout) Dreams.this.findViewById(R.id.native_ad_layout);
                UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) Dreams.this.getLayoutInflater().inflate(R.layout.native_ad_unified, null);
                Dreams.this.PopulateUnifiedNativeAdView(unifiedNativeAd, unifiedNativeAdView);
                frameLayout.removeAllViews();
                frameLayout.addView(unifiedNativeAdView);
            }
        });
        AdLoader adLoader = builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build()).build()).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("Unified Native:", "Failed to load native ad!");
            }
        }).build();
        // The "npa" = "1" extra asks AdMob for non-personalized ads. It is attached only when the
        // saved SHOW_NON_PERSONALIZE_ADS setting is on.
        Bundle bundle = new Bundle();
        bundle.putString("npa", "1");
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            this.native_ad_request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
        } else {
            this.native_ad_request = new AdRequest.Builder().build();
        }
        adLoader.loadAd(this.native_ad_request);
    }

    private void PopulateUnifiedNativeAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        this.unified_native_ad = unifiedNativeAd;
        VideoController videoController = this.unified_native_ad.getVideoController();
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);
        View findViewById = unifiedNativeAdView.findViewById(R.id.ad_app_icon);
        View findViewById2 = unifiedNativeAdView.findViewById(R.id.ad_headline);
        View findViewById3 = unifiedNativeAdView.findViewById(R.id.ad_body);
        View findViewById4 = unifiedNativeAdView.findViewById(R.id.ad_stars);
        View findViewById5 = unifiedNativeAdView.findViewById(R.id.ad_price);
        View findViewById6 = unifiedNativeAdView.findViewById(R.id.ad_store);
        View findViewById7 = unifiedNativeAdView.findViewById(R.id.ad_advertiser);
        View findViewById8 = unifiedNativeAdView.findViewById(R.id.ad_call_to_action);
        unifiedNativeAdView.setIconView(findViewById);
        unifiedNativeAdView.setHeadlineView(findViewById2);
        unifiedNativeAdView.setBodyView(findViewById3);
        unifiedNativeAdView.setStarRatingView(findViewById4);
        unifiedNativeAdView.setPriceView(findViewById5);
        unifiedNativeAdView.setStoreView(findViewById6);
        unifiedNativeAdView.setAdvertiserView(findViewById7);
        unifiedNativeAdView.setCallToActionView(findViewById8);
        unifiedNativeAdView.setMediaView(mediaView);
        ((ImageView) unifiedNativeAdView.findViewById(R.id.ad_image)).setVisibility(View.GONE);
        ((TextView) findViewById2).setText(unifiedNativeAd.getHeadline());
        ((TextView) findViewById3).setText(unifiedNativeAd.getBody());
        ((Button) findViewById8).setText(unifiedNativeAd.getCallToAction());
        if (unifiedNativeAd.getIcon() == null) {
            findViewById.setVisibility(View.GONE);
        } else {
            ((ImageView) findViewById).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            findViewById.setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getPrice() == null) {
            findViewById5.setVisibility(View.INVISIBLE);
        } else {
            findViewById5.setVisibility(View.VISIBLE);
            ((TextView) findViewById5).setText(unifiedNativeAd.getPrice());
        }
        if (unifiedNativeAd.getStore() == null) {
            findViewById6.setVisibility(View.INVISIBLE);
        } else {
            findViewById6.setVisibility(View.VISIBLE);
            ((TextView) findViewById6).setText(unifiedNativeAd.getStore());
        }
        if (unifiedNativeAd.getStarRating() == null) {
            findViewById4.setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) findViewById4).setRating(unifiedNativeAd.getStarRating().floatValue());
            findViewById4.setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getAdvertiser() == null) {
            findViewById7.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) findViewById7).setText(unifiedNativeAd.getAdvertiser());
            findViewById7.setVisibility(View.VISIBLE);
        }
        // These fixed visibilities run after the null checks above and override them. The body,
        // store and price are always hidden, and the stars and advertiser are always shown.
        findViewById3.setVisibility(View.GONE);
        findViewById4.setVisibility(View.VISIBLE);
        findViewById7.setVisibility(View.VISIBLE);
        findViewById6.setVisibility(View.GONE);
        findViewById5.setVisibility(View.GONE);
        // setNativeAd comes last, after every asset view is registered and filled.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.unified_native_ad != null) {
            Log.e("Destroy :", "Native Ad destroyed...");
            this.unified_native_ad.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A running countdown is dropped, so no take starts in the background; Play starts a new
        // one. The record button stops blinking.
        if (this.countDown != null) {
            this.countDown.cancel();
            this.localImageButton1play.setEnabled(true);
            this.txTabtoPlay.setText("");
        }
        if (this.blink != null) {
            this.blink.cancel();
        }
        // Playback and recording are torn down only while the recording screen is showing (main2
        // gone). After a finished take, main2 is visible and the player has already been released.
        if (this.main2.getVisibility() == View.GONE && this.player != null) {
            this.player.stop();
            this.player.release();
            this.player = null;
            // This resets the button state machine so the next ibPlay tap starts a new countdown
            // from "Play".
            this.flag = true;
            this.btnStop.setText("Play");
            if (this.record != null) {
                this.record.stop();
                this.record.release();
                this.record = null;
            }
        }
        // The native ad is destroyed on every pause, not only in onDestroy. onResume loads a fresh
        // one through AdMobConsent.
        if (this.unified_native_ad != null) {
            Log.e("Pause :", "Native Ad paused...");
            this.unified_native_ad.destroy();
        }
    }

    public void IntrestialAdd() {
        Bundle bundle = new Bundle();
        bundle.putString("npa", "1");
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            this.interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
        } else {
            this.interstitial_adRequest = new AdRequest.Builder().build();
        }
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(Constant.admob_interstial_ad_id);
        this.interstitialAd.loadAd(this.interstitial_adRequest);
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            // Navigation after the ad is done here, once the user closes the interstitial. It
            // relies on isfrom having been set before show was called.
            @Override
            public void onAdClosed() {
                Dreams.this.NextScreen();
                super.onAdClosed();
            }
        });
    }

    /**
     * If the interstitial was never requested or has not loaded yet, navigation happens straight
     * away, so the user is never stuck waiting for an ad.
     */
    private void ShowInterstitialAd() {
        InterstitialAd interstitialAd2 = this.interstitialAd;
        if (interstitialAd2 != null) {
            if (interstitialAd2.isLoaded()) {
                this.interstitialAd.show();
            } else {
                NextScreen();
            }
        } else {
            NextScreen();
        }
    }

    /**
     * isfrom picks the target. 1 opens the preview of the recorded file. 2 opens the saved work
     * list. 3 opens the start screen. 0 is back: it goes to the start screen after a finished
     * take, and otherwise to the audio list.
     */
    public void NextScreen() {
        int i = this.isfrom;
        if (i == 1) {
            startplayerback();
        } else if (i == 2) {
            Intent intent2 = new Intent(getApplicationContext(), MyWorkActivity.class);
            Constant.isfromstart = false;
            startActivity(intent2);
            finish();
        } else if (i == 3) {
            startActivity(new Intent(getApplicationContext(), StartActivity.class));
            finish();
        } else if (this.main2.getVisibility() == View.VISIBLE) {
            startActivity(new Intent(getApplicationContext(), StartActivity.class));
            finish();
        } else {
            startActivity(new Intent(getApplicationContext(), AudioListActivity.class));
            finish();
        }
    }

    /**
     * The record button background cycles white, red, white over 1.5 s. It reverses on each repeat
     * (mode 2) and repeats until the screen pauses.
     */
    private void manageBlinkEffect() {
        ObjectAnimator ofInt = ObjectAnimator.ofInt(this.localImageButton3record, "backgroundColor", new int[]{-1, -65536, -1});
        ofInt.setDuration(1500);
        ofInt.setEvaluator(new ArgbEvaluator());
        ofInt.setRepeatMode(2);
        ofInt.setRepeatCount(-1);
        ofInt.start();
        this.blink = ofInt;
    }
}
