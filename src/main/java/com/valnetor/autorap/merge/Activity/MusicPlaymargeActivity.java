/*
 * Runs a screen where the user records a vocal take over a chosen track. Tapping play runs a
 * three-second countdown, then plays the song from MediaStore and records the microphone to an AAC
 * file in MPEG-4 format under the RapSong folder. The branches in the click handler depend on the
 * fields player, record and flag and on the text of btnStop and btnRecord, which serve as state.
 * After End Recording the layout swaps from main1 to main2. Each navigation tap first sets isfrom
 * and then goes through ShowInterstitialAd, which shows a loaded interstitial or calls NextScreen
 * at once; closing the ad also calls NextScreen. Each onResume runs the consent check that loads
 * the native and interstitial ads.
 */
package com.valnetor.autorap.merge.Activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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
 * One activity serves as the click listener for every registered view and as the completion
 * listener for the song player.
 */
public class MusicPlaymargeActivity extends AppCompatActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener {
    /**
     * Set to the current instance on every onResume and passed to ConstantMethod.DoConsentProcess
     * along with the activity itself.
     */
    public static Activity activity;
    RelativeLayout main1, main2, btnviewrap, btnhome, btnplayrap;
    ImageView playButton, recordButton, iv_back, img_hint;
    TextView titleText, recordingText, txTabtoPlay, txt_header;
    private Button btnStop, btnRecord, btn5;
    private String songTitle = "";
    private MediaPlayer player;

    private MediaRecorder record;
    CountDownTimer countDown;
    ObjectAnimator blink;
    /**
     * Filled in once in onCreate. The recorder writes here, and startplayerback hands the same
     * path on.
     */
    private String FILE;
    /**
     * Starts as the external storage root, which onCreate uses to create the RapSong folder.
     * startRecord replaces it with the File for FILE.
     */
    File recordFile;
    Dialog dialog;
    Intent intent;
    /**
     * MediaStore audio id taken from the "songid" extra. The countdown's onFinish appends it to
     * EXTERNAL_CONTENT_URI.
     */
    private long songid;
    /**
     * flag true means the play button may start or resume the song. It is set false once the song
     * starts and at End Recording, and set back to true after a pause or the onPause teardown.
     */
    Boolean flag = true, flagrecord = true;
    /**
     * Navigation target read by NextScreen: 0 back, 1 preview, 2 my work, 3 home.
     */
    int isfrom = 0;
    /**
     * Read once when the activity object is built. AdMobConsent reads the same key again on each
     * resume.
     */
    boolean is_hide_ads = FastSave.getInstance().getBoolean("REMOVE_ADS", false);
    /**
     * Stays null until IntrestialAdd runs, and ShowInterstitialAd treats null the same as an ad
     * that has not loaded.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    AdRequest interstitial_adRequest;
    RelativeLayout rel_native_ad;
    /**
     * Kept so that onPause and onDestroy can destroy the last native ad shown.
     */
    UnifiedNativeAd unified_native_ad;
    AdRequest native_ad_request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_playmarge);

        ConstantMethod.BottomNavigationColor(MusicPlaymargeActivity.this);
        player = new MediaPlayer();
        player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        recordFile = Environment.getExternalStorageDirectory();
        new File(recordFile + "/RapSong").mkdir();


        intent = getIntent();
        // getExtras() must not be null here, because the three reads call it with no check.
        songTitle = intent.getExtras().getString("songtitle");
        songid = intent.getExtras().getLong("songid");
        intent.getExtras().getString("songuri");

          // Must run before titleText is used below and before initlistners attaches listeners to
          // the views it finds.
          initcontrols();


        titleText.setText(songTitle);
        // The output path is built from the displayed title, with "/" made "_" so the file stays
        // in the RapSong folder created above, plus "Demo.mp3". The same path is handed to the
        // preview screen as Constant.musicpath.
        FILE =
                Environment.getExternalStorageDirectory() +
                        "/RapSong/" + titleText.getText().toString().replace('/', '_') + "Demo.mp3";
        initlistners();
        // Releases the player created in onCreate for a fresh one that uses the alarm stream.
        initMusicplayerer();

    }

    /**
     * Besides finding views, it sets the starting labels "Record Demo" and "Play". onClick
     * compares against these exact strings to choose a branch, so changing the text changes
     * behavior.
     */
    public void initcontrols() {
        main1 = findViewById(R.id.layoutmain);
        main2 = findViewById(R.id.main2);
        titleText = findViewById(R.id.tvNameoftrack);
        recordingText = findViewById(R.id.txRecording);
        btnStop = findViewById(R.id.btnStop);
        btnplayrap = findViewById(R.id.imageButtonplayrap);
        btnhome = findViewById(R.id.imageButtonhome);
        btnviewrap = findViewById(R.id.imageButtonviewrap);
        playButton = findViewById(R.id.ibPlay);
        recordButton = findViewById(R.id.ibbtnRecord);
        txt_header = findViewById(R.id.txt_header);

        btnRecord = findViewById(R.id.btnRecord);

        btn5 = findViewById(R.id.btn5);
        img_hint = findViewById(R.id.img_hint);
        iv_back = findViewById(R.id.iv_back);
        txTabtoPlay = findViewById(R.id.txTabtoPlay);

        btnRecord.setText("Record Demo");
        btnStop.setText("Play");

        ConstantMethod.Font_family(getApplicationContext());
        titleText.setTypeface(ConstantMethod.tf);
        recordingText.setTypeface(ConstantMethod.tf);
        txt_header.setTypeface(ConstantMethod.tf);

    }

    /**
     * btnStop and btnRecord get no listener here; the code only reads and writes their text.
     */
    public void initlistners() {
        btnviewrap.setOnClickListener(this);
        btnplayrap.setOnClickListener(this);
        btnhome.setOnClickListener(this);
        playButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        btn5.setOnClickListener(this);
        img_hint.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //<editor-fold defaultstate="collapsed" desc="my_work btn">
            case R.id.imageButtonviewrap:
                // isfrom is stored before the ad call because NextScreen may run later from
                // onAdClosed instead of right away.
                isfrom = 2;
                if (!is_hide_ads) {
                    ShowInterstitialAd();
                } else {
                    NextScreen();
                }
                break;
            //</editor-fold>
            //<editor-fold defaultstate="collapsed" desc="play_back demo btn">
            case R.id.imageButtonplayrap:
                isfrom = 1;
                if (!is_hide_ads) {
                    ShowInterstitialAd();
                } else {
                    NextScreen();
                }
                break;
            //</editor-fold>
            //<editor-fold defaultstate="collapsed" desc="home btn">
            case R.id.imageButtonhome:
                isfrom = 3;
                if (!is_hide_ads) {
                    ShowInterstitialAd();
                } else {
                    NextScreen();
                }
                break;
            //</editor-fold>
            //<editor-fold defaultstate="collapsed" desc="on back click">
            case R.id.iv_back:
                // Goes through onBackPressed, which sets isfrom to 0 so NextScreen picks its
                // destination from the current layout.
                onBackPressed();

                break;
            //</editor-fold>
            //<editor-fold defaultstate="collapsed" desc="hint dialog">

            case R.id.img_hint:
                dialaug_hint();
                break;
            //</editor-fold>
            //<editor-fold defaultstate="collapsed" desc="stop btn">

            case R.id.btn5:
                // Stops only the recorder; the song keeps playing. stopRecord does nothing when no
                // recorder exists.
                stopRecord();
                recordingText.setText("Stopped");
                break;
            //</editor-fold>
            //<editor-fold defaultstate="collapsed" desc="play btn">


            case R.id.ibPlay:

                // A new take starts only when the label is exactly "Play" and flag is true, which
                // is the starting state and the state after onPause resets it.
                if (btnStop.getText().toString().equals("Play") && flag == true) {
                    // Disabled so that extra taps during the countdown cannot start more timers.
                    // onFinish or onPause enables it again.
                    playButton.setEnabled(false);


                    // Runs 3000 ms with one tick per second, and onFinish starts the song and the
                    // recording.
                    countDown = new CountDownTimer(3000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Integer division drops the remainder, so a tick with 2995 ms left
                            // shows "2".
                            txTabtoPlay.setText("Recording start in " + millisUntilFinished / 1000);
                        }

                        @Override
                        public void onFinish() {
                            playButton.setEnabled(true);
                            Uri songUri = ContentUris.withAppendedId(
                                    android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songid);
                            try {
                                // Each take gets a fresh MediaPlayer, built from the MediaStore
                                // audio id passed in the intent extras. The one from
                                // initMusicplayerer is released and replaced here.
                                if (player != null) player.release();
                                player = new MediaPlayer();

                                player.setDataSource(getApplicationContext(), songUri);

                                // prepare() blocks until the source is ready. An IOException from
                                // setDataSource or prepare skips start() and leaves flag as it
                                // was.
                                player.prepare();

                                player.start();
                                // From here on, a play tap no longer matches the "Play" branch and
                                // has to go through the Pause label.
                                flag = false;


                            } catch (IOException e) {
                                e.printStackTrace();
                            }


                            playButton.setImageDrawable(null);

                            playButton.setBackgroundResource(R.drawable.button_pause);
                            // With the label "Pause", the next play tap goes to the pause branch.
                            btnStop.setText("Pause");
                            txTabtoPlay.setText("");
                            // The listener is attached after start(). On completion the player
                            // stays for pause, resume and End Recording.
                            player.setOnCompletionListener(MusicPlaymargeActivity.this);
                            // Recording starts right after playback, so the take lines up with the
                            // song. startRecord also sets the player volume.
                            startRecord();
                            manageBlinkEffect();

                            // This label is what lets the record button's End Recording branch
                            // run.
                            btnRecord.setText("End Recording");

                            recordingText.setText("Recording...");
                            recordingText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            recordButton.setImageDrawable(null);
                            recordButton.setImageDrawable(getResources().getDrawable(R.drawable.button_stop));
                            flagrecord = false;

                        }
                    }.start();


                } else {
                    if (btnStop.getText().toString().equals("Pause")) {
                        // Pauses only while the song is playing, so a tap after the song has ended
                        // changes just the icon and labels.
                        if (player.isPlaying()) {
                            player.pause();


                        }

                        playButton.setImageDrawable(null);

                        playButton.setBackgroundResource(R.drawable.button_play);
                        // "Playz" does not equal "Play", so the next tap skips the countdown
                        // branch and, with flag true, takes the resume branch below.
                        btnStop.setText("Playz");
                        flag = true;


                    } else {

                        // Resumes the song from where it was paused. The recorder is not touched
                        // here, so it keeps recording through the pause.
                        if (flag == true) {
                            player.start();
                            playButton.setImageDrawable(null);

                            playButton.setBackgroundResource(R.drawable.button_pause);
                            btnStop.setText("Pause");
                        }

                    }
                }
                break;
            //</editor-fold>
            //<editor-fold defaultstate="collapsed" desc="record start/stop btn">

            case R.id.ibbtnRecord:
                // Any tap while the label is not "End Recording" does nothing.
                if (btnRecord.getText().toString().equals("End Recording")) {
                    try {
                        btnRecord.setText("Record Demo");

                        recordingText.setText(" ");
                        recordButton.setEnabled(true);
                        player.setVolume(15, 15);
                        recordButton.setImageDrawable(null);
                        recordButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));

                        flagrecord = true;
                        // The recorder is stopped and released before the layout switch so the
                        // file is finalized before the preview button can reach it.
                        stopRecord();
                        btnviewrap.setVisibility(View.VISIBLE);
                        btnhome.setVisibility(View.VISIBLE);
                        // Once main2 is visible, onPause skips its teardown and NextScreen with
                        // isfrom 0 goes to StartActivity.
                        main1.setVisibility(View.GONE);
                        main2.setVisibility(View.VISIBLE);
                        recordingText.setVisibility(View.GONE);
                        playButton.setEnabled(true);
                        // The player is stopped, reset and released but stays in the field. The
                        // surrounding catch logs any exception these calls throw.
                        player.stop();
                            player.reset();
                            player.release();
                        flag = false;
                        flagrecord = false;

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            //</editor-fold>

        }

    }

    /**
     * Builds a new dialog on every tap, using the transparent style and the dialog_hint layout.
     * The window animation is set on the window's attributes before show().
     */
    public void dialaug_hint() {
        dialog = new Dialog(this, R.style.TransparentBackground);
        dialog.setContentView(R.layout.dialog_hint);

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

        wmlp.windowAnimations = R.style.animationName;


        dialog.show();
    }

    /**
     * The recording path travels through the static Constant.musicpath, not through an extra. This
     * screen is not finished, so it stays on the back stack under the preview.
     */
    public void startplayerback() {
        Intent player_intent = new Intent(getApplicationContext(), PreviewActivity.class);
        player_intent.putExtra("isfrom_create", true);
        Constant.musicpath = FILE;
        startActivity(player_intent);
    }

    /**
     * MediaRecorder needs this order: audio source, then output format, then encoder and output
     * file, then prepare() and start().
     */
    public void startRecord() {


        // Releases any recorder that stopRecord did not already clear, for example one left from
        // an earlier take.
        if (record != null) record.release();
        // Deletes whatever recordFile holds before it points at FILE, so a retake starts from an
        // empty file rather than the last take.
        if (recordFile != null) recordFile.delete();
        recordFile = new File(FILE);
        record = new MediaRecorder();
        record.setAudioSource(MediaRecorder.AudioSource.MIC);
        record.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        record.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        record.setOutputFile(FILE);
        // A recorder that fails to prepare is not started.
        try {
            record.prepare();
            record.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Sets the song's volume as the take begins; End Recording sets the same value.
        player.setVolume(15, 15);

    }


    public void stopRecord() {
        // stop() throws a RuntimeException if the recorder never started or got no data. The
        // catch keeps the screen running in that case. The recorder is released either way and
        // dropped, so a later stop or pause leaves it alone.
        if (record != null) {
            try {
                record.stop();
            } catch (RuntimeException e) {
                Log.d("error", e.toString());
                e.printStackTrace();
            } finally {
                record.release();
                record = null;
            }

        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The finished player is kept: pause and End Recording still use it, and End Recording or
        // onPause releases it.
    }

    @Override
    public void onBackPressed() {
        isfrom = 0;
        if (!is_hide_ads) {
            ShowInterstitialAd();
        } else {
            NextScreen();
        }
    }

    /**
     * The stream type is set before any data source, which MediaPlayer requires. The countdown's
     * onFinish releases this player and builds its replacement without a stream type.
     */
    public void initMusicplayerer() {
        player.release();
        player = new MediaPlayer();
        player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);

        player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        player.setAudioStreamType(AudioManager.STREAM_ALARM);

    }

    //<editor-fold defaultstate="collapsed" desc="on current activity">

    @Override
    protected void onResume() {
        // super.onResume() sits inside the try, and any exception is turned into a string and
        // dropped. The consent check runs again on every resume, so the ads reload after each
        // return.
        try {
            super.onResume();
            activity = MusicPlaymargeActivity.this;
            AdMobConsent();
        } catch (Exception e) {
            e.toString();
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="AdMob Consent">
    private void AdMobConsent() {
        // REMOVE_ADS or no network hides the ad area. Otherwise an EEA user whose consent is not
        // yet set goes to DoConsentProcess and no ads load now. Every other case loads ads only
        // when GOOGLE_PLAY_STORE_USERS_ONLY is true and hides the area otherwise. For example, EEA
        // true with consent false runs the consent process.
        if (!(FastSave.getInstance().getBoolean("REMOVE_ADS", false))) {

            if (ConstantMethod.isOnline(MusicPlaymargeActivity.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false))//check if user is EEA user or not
                {

                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false))//check if ad consent has been set
                    {
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false))//check if user using only google play store or not
                        {
                            LoadUnifiedNativeAd();
                            IntrestialAdd();
                        } else {
                            Hide_Ad_Layout();
                        }

                    } else {
                        ConstantMethod.DoConsentProcess(MusicPlaymargeActivity.this, activity);

                    }

                } else {
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                        LoadUnifiedNativeAd();
                        IntrestialAdd();
                    } else {
                        Hide_Ad_Layout();
                    }

                }
            } else {
                Hide_Ad_Layout();
            }
        } else {
            Hide_Ad_Layout();
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="hide ad layout">

    private void Hide_Ad_Layout() {
        // Looks the layout up again on each call because rel_native_ad is set nowhere else.
        rel_native_ad = findViewById(R.id.ad_layout);
        rel_native_ad.setVisibility(View.GONE);
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="for unifiednative layout">

    private void LoadUnifiedNativeAd() {
        // The load runs asynchronously. On success a fresh native_ad_unified view replaces
        // whatever native_ad_layout held, and on failure the error is only logged.
        AdLoader.Builder builder = new AdLoader.Builder(MusicPlaymargeActivity.this, Constant.ad_mob_native_ad_id);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                FrameLayout frameLayout = findViewById(R.id.native_ad_layout);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.native_ad_unified, null);

                PopulateUnifiedNativeAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(nativeAdOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Unified Native:", "Failed to load native ad!");
            }
        }).build();
        Bundle extras = new Bundle();
        // "npa" = "1" is the AdMob extra for non-personalized ads. It is attached only when
        // SHOW_NON_PERSONALIZE_ADS is true.
        extras.putString("npa", "1");


        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false))//check if non-personalised ads should be shown
        {
            //non-personalised ad
            native_ad_request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            //personalised ad
            native_ad_request = new AdRequest.Builder()
                    .build();
        }
        adLoader.loadAd(native_ad_request);

    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="PopulatingUnified Ad">

    private void PopulateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Stored so that onPause and onDestroy can destroy it later.
        unified_native_ad = nativeAd;

        VideoController vc = unified_native_ad.getVideoController();

        // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
        // VideoController will call methods on this object when events occur in the video
        // lifecycle.

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {

                super.onVideoEnd();
            }
        });

        View iconView = adView.findViewById(R.id.ad_app_icon);
        View headlineView = adView.findViewById(R.id.ad_headline);
        View bodyView = adView.findViewById(R.id.ad_body);
        View starRatingView = adView.findViewById(R.id.ad_stars);
        View priceView = adView.findViewById(R.id.ad_price);
        View storeView = adView.findViewById(R.id.ad_store);
        View advertiserView = adView.findViewById(R.id.ad_advertiser);

        View callToActionView = adView.findViewById(R.id.ad_call_to_action);

        adView.setIconView(iconView);


        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setStarRatingView(starRatingView);
        adView.setPriceView(priceView);
        adView.setStoreView(storeView);
        adView.setAdvertiserView(advertiserView);
        adView.setCallToActionView(callToActionView);

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);


        // The static image view is always hidden, so the MediaView carries the main asset.
        mainImageView.setVisibility(View.GONE);


        ((TextView) headlineView).setText(nativeAd.getHeadline());
        ((TextView) bodyView).setText(nativeAd.getBody());

        ((Button) callToActionView).setText(nativeAd.getCallToAction());


        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.

        if (nativeAd.getIcon() == null) {

            iconView.setVisibility(View.GONE);
        } else {
            ((ImageView) iconView).setImageDrawable(nativeAd.getIcon().getDrawable());
            iconView.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {

            priceView.setVisibility(View.INVISIBLE);
        } else {

            priceView.setVisibility(View.VISIBLE);
            ((TextView) priceView).setText(nativeAd.getPrice());

        }

        if (nativeAd.getStore() == null) {

            storeView.setVisibility(View.INVISIBLE);
        } else {

            storeView.setVisibility(View.VISIBLE);
            ((TextView) storeView).setText(nativeAd.getStore());

        }


        if (nativeAd.getStarRating() == null) {
            starRatingView.setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) starRatingView)
                    .setRating(nativeAd.getStarRating().floatValue());
            starRatingView.setVisibility(View.VISIBLE);
        }


        if (nativeAd.getAdvertiser() == null) {

            advertiserView.setVisibility(View.INVISIBLE);
        } else {

            ((TextView) advertiserView).setText(nativeAd.getAdvertiser());
            advertiserView.setVisibility(View.VISIBLE);

        }

        // These lines run after the null checks and decide the final visibility of five views.
        // Body, store and price are always hidden, and rating and advertiser are always shown,
        // even when their asset was null.
        bodyView.setVisibility(View.GONE);
        starRatingView.setVisibility(View.VISIBLE);
        advertiserView.setVisibility(View.VISIBLE);
        storeView.setVisibility(View.GONE);
        priceView.setVisibility(View.GONE);

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.

        adView.setNativeAd(nativeAd);

    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="destroying nativead">

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the last native ad the screen kept.
        if (unified_native_ad != null) {
            Log.e("Destroy :", "Native Ad destroyed...");
            unified_native_ad.destroy();
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="on pause actvity">

    @Override
    protected void onPause() {
        super.onPause();

        // A running countdown is dropped, so no take starts in the background; Play starts a new
        // one. The record button stops blinking.
        if (countDown != null) {
            countDown.cancel();
            playButton.setEnabled(true);
            txTabtoPlay.setText("");
        }
        if (blink != null) {
            blink.cancel();
        }

        // The player and recorder are torn down only while main1 is showing, that is during or
        // before a take. Setting flag to true and the label to "Play" makes the next tap start a
        // fresh countdown and recording.
        if (main2.getVisibility() == View.GONE) {

            if (player != null) {
                player.stop();
                player.release();
                player = null;
                flag = true;
                btnStop.setText("Play");
                if (record != null) {
                    record.stop();
                    record.release();
                    record = null;
                }
            }
        }

        // The ad is destroyed on every pause, and the consent check in onResume loads a new one.
        if (unified_native_ad != null) {
            Log.e("Pause :", "Native Ad paused...");
            unified_native_ad.destroy();

        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="intertial add">

    public void IntrestialAdd() {
        // Each call builds a new InterstitialAd and starts loading it. The listener's onAdClosed
        // sends the user on through NextScreen, so navigation waits until the ad is dismissed.
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false))//check if non-personalised ads should be shown
        {
            //non-personalised ad
            interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            //personalised ad
            interstitial_adRequest = new AdRequest.Builder()
                    .build();
        }


        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(MusicPlaymargeActivity.this);
        mInterstitialAd.setAdUnitId(Constant.admob_interstial_ad_id);

        mInterstitialAd.loadAd(interstitial_adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {
                NextScreen();

                super.onAdClosed();
            }
        });
    }

    /**
     * When the ad is missing or not yet loaded, NextScreen runs at once, so navigation never waits
     * on an ad load.
     */
    private void ShowInterstitialAd() {
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                NextScreen();
            }
        } else {
            NextScreen();
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="next_screen">

    public void NextScreen() {
        // For example, isfrom 0 with main2 visible goes to StartActivity, and with main1 still
        // showing goes to AudioListActivity. Every branch but the preview one also finishes this
        // screen.
        if (isfrom == 1) {
            startplayerback();
        } else if (isfrom == 2) {
            // Constant.isfromstart is cleared before MyWorkActivity opens.
            Intent intent = new Intent(getApplicationContext(), MyWorkActivity.class);
            Constant.isfromstart = false;
            startActivity(intent);
            finish();
        } else if (isfrom == 3) {
            startActivity(new Intent(getApplicationContext(), StartActivity.class));
            finish();
        } else if (main2.getVisibility() == View.VISIBLE) {
            Intent intent = new Intent(getApplicationContext(), StartActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(getApplicationContext(), AudioListActivity.class);
            startActivity(intent);
            finish();
        }

    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="animated view">
    private void manageBlinkEffect() {
        // Animates from white to red and back over 1.5 s, then repeats in reverse until the screen
        // pauses.
        ObjectAnimator anim = ObjectAnimator.ofInt(recordButton, "backgroundColor", Color.WHITE, Color.RED, Color.WHITE);
        anim.setDuration(1500);
        // ArgbEvaluator blends each color channel separately. Without it, ofInt would treat the
        // packed colors as plain integers and step through unrelated colors.
        anim.setEvaluator(new ArgbEvaluator());
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        anim.start();
        // A new animator is made for each take and kept here so that onPause can cancel it.
        blink = anim;
    }

    //</editor-fold>

}
