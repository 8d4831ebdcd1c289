/*
 * Runs a record-over-a-beat screen: tapping play starts a three-second countdown, after which the
 * backing track at the trackmusic path plays while the microphone is recorded to a file named from
 * the trackname extra. The text of btnStop and btnRecord, together with flag and flagrecord,
 * carries the playback and recording state from one tap to the next in onClick. Ending a take
 * stops the recorder and player and swaps the main1 panel for main2, whose buttons play the take,
 * open the saved works or go home. Leaving the screen ends in NextScreen, either at once when ads
 * are removed or through ShowInterstitialAd, with isfrom choosing the destination. Each onResume
 * rechecks the stored ad flags and may load a native ad and a fresh interstitial, and each onPause
 * destroys the native ad.
 */
package com.valnetor.autorap.merge.Activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.PowerManager;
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

public class Dreams extends Activity implements View.OnClickListener, MediaPlayer.OnCompletionListener {
    /**
     * Set to the current instance on every resume and passed to ConstantMethod.DoConsentProcess.
     */
    public static Activity activity;
    /**
     * Output path of the take; startRecord writes to it and startplayerback hands it to
     * PreviewActivity.
     */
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
    ImageView playButton;
    ImageView recordButton;
    File recordFile;
    TextView titleText;
    TextView txTabtoPlay;
    TextView recordingText;
    TextView txt_header;
    RelativeLayout main1;
    RelativeLayout main2;
    AdRequest native_ad_request;
    /**
     * Read once, when the instance is constructed. AdMobConsent reads the stored REMOVE_ADS value
     * again on every resume, so a change made while this screen lives affects ad loading but not
     * the navigation choices that test this field.
     */
    boolean is_hide_ads = FastSave.getInstance().getBoolean("REMOVE_ADS", false);
    /**
     * True while a Play tap may start or resume playback. Ending a take sets it false, and onPause
     * on the first panel sets it back to true.
     */
    Boolean flag = true;
    private String songTitle = "";
    String musicpath;
    String nameString;
    private MediaPlayer player;
    private MediaRecorder record;
    CountDownTimer countDown;
    ObjectAnimator blink;
    /**
     * True until a countdown finishes. While it is true the record button's "Record Demo" branch
     * is skipped, so recording can only start through the Play countdown.
     */
    Boolean flagrecord = true;
    /**
     * Destination code for NextScreen: 0 back, 1 play the take, 2 saved works, 3 home. It must be
     * set before ShowInterstitialAd, because NextScreen may only read it later, when the ad
     * closes.
     */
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
        this.player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        this.nameString = this.intent.getStringExtra("trackname");
        this.musicpath = this.intent.getStringExtra("trackmusic");
        this.titleText.setText(this.nameString);
        // recordFile starts as the storage root. startRecord later treats it as the previous output
        // and deletes it before making a new recording.
        this.recordFile = Environment.getExternalStorageDirectory();
        // mkdir returns false when the folder already exists; the result is not checked.
        new File(this.recordFile + "/RapSong").mkdir();
        this.FILE = Environment.getExternalStorageDirectory() + "/RapSong/" + this.nameString + "Demo.mp3";
        // The name comes from the title text, which was just set from the trackname extra. For
        // trackname "Beat1" this gives RapSong/Beat1Demo.mp3 under the storage root.
        this.FILE = this.recordFile + "/RapSong/" + this.titleText.getText().toString() + "Demo.mp3";
        initlistners();
        // initMusicplayerer releases the player made above and builds the configured one, so it
        // has to run after that player is assigned.
        initMusicplayerer();
    }

    public void initcontrols() {
        this.main1 = findViewById(R.id.layoutmain);
        this.main2 = findViewById(R.id.main2);
        this.titleText = findViewById(R.id.tvNameoftrack);
        this.recordingText = findViewById(R.id.txRecording);
        this.btnStop = findViewById(R.id.btnStop);
        this.btnplayrap = findViewById(R.id.imageButtonplayrap);
        this.btnhome = findViewById(R.id.imageButtonhome);
        this.btnviewrap = findViewById(R.id.imageButtonviewrap);
        this.playButton = findViewById(R.id.ibPlay);
        this.recordButton = findViewById(R.id.ibbtnRecord);
        this.txt_header = findViewById(R.id.txt_header);
        this.btnRecord = findViewById(R.id.btnRecord);
        this.btn5 = findViewById(R.id.btn5);
        this.img_hint = findViewById(R.id.img_hint);
        this.iv_back = findViewById(R.id.iv_back);
        // onClick compares these labels as exact strings to decide what a tap does, so they act as
        // state as well as text.
        this.btnRecord.setText("Record Demo");
        this.btnStop.setText("Play");
        this.txTabtoPlay = findViewById(R.id.txTabtoPlay);
        // Font_family fills ConstantMethod.tf, which the next three lines read.
        ConstantMethod.Font_family(getApplicationContext());
        this.titleText.setTypeface(ConstantMethod.tf);
        this.recordingText.setTypeface(ConstantMethod.tf);
        this.txt_header.setTypeface(ConstantMethod.tf);
    }

    /**
     * All eight views send taps to onClick, which switches on the view id. btnRecord and btnStop
     * get no listener; onClick only reads and writes their text.
     */
    public void initlistners() {
        this.btnviewrap.setOnClickListener(this);
        this.btnplayrap.setOnClickListener(this);
        this.btnhome.setOnClickListener(this);
        this.playButton.setOnClickListener(this);
        this.recordButton.setOnClickListener(this);
        this.btn5.setOnClickListener(this);
        this.img_hint.setOnClickListener(this);
        this.iv_back.setOnClickListener(this);
    }

    public void initMusicplayerer() {
        this.player.release();
        this.player = new MediaPlayer();
        this.player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        this.player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        // Playback goes to the alarm stream. The two setWakeMode calls request a partial wake lock
        // so playback keeps going with the screen off. This player is released and replaced when
        // a take starts.
        this.player.setAudioStreamType(AudioManager.STREAM_ALARM);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn5:
                // Stops only the recorder and leaves the player and labels as they are. A later
                // End Recording tap then finds record null, and its stopRecord does nothing.
                stopRecord();
                this.recordingText.setText("Stopped");
                return;
            case R.id.ibPlay:
                // Play taps branch on the label: "Play" with flag set starts the countdown,
                // "Pause" pauses, any other label with flag set resumes, and anything else is
                // ignored.
                if (this.btnStop.getText().toString().equals("Play") && this.flag) {
                    this.playButton.setEnabled(false);
                    // The button stays disabled for the countdown so a second tap cannot start
                    // another timer. With 3000 ms and 1000 ms ticks the label counts down from
                    // about 3, using whole seconds from millisUntilFinished / 1000.
                    this.countDown = new CountDownTimer(3000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            Dreams.this.txTabtoPlay.setText("Recording start in " + (millisUntilFinished / 1000));
                        }

                        @Override
                        public void onFinish() {
                            // Re-enabled before the track loads, so a tap is possible again even
                            // if loading fails.
                            Dreams.this.playButton.setEnabled(true);
                            // The earlier player is freed before the field is replaced. Settings
                            // from initMusicplayerer do not carry over to this new player, which
                            // keeps the defaults.
                            if (Dreams.this.player != null) {
                                Dreams.this.player.release();
                            }
                            Dreams.this.player = new MediaPlayer();
                            try {
                                // A failure to load or start the track is only printed. The code
                                // below still switches to recording, with no music playing.
                                Dreams.this.player.setDataSource(Dreams.this.musicpath);
                                Dreams.this.player.prepare();
                                Dreams.this.player.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Dreams.this.playButton.setImageDrawable(null);
                            Dreams.this.playButton.setBackgroundResource(R.drawable.button_pause);
                            Dreams.this.btnStop.setText("Pause");
                            Dreams.this.player.setOnCompletionListener(Dreams.this);
                            Dreams.this.txTabtoPlay.setText("");
                            // Called right after the player starts, so the microphone and the
                            // track begin together.
                            Dreams.this.startRecord();
                            Dreams.this.manageBlinkEffect();
                            Dreams.this.btnRecord.setText("End Recording");
                            Dreams.this.recordingText.setText("Recording...");
                            Dreams.this.recordButton.setImageDrawable(null);
                            Dreams.this.recordButton.setImageDrawable(Dreams.this.getResources().getDrawable(R.drawable.button_stop));
                            // Cleared so the record button's "Record Demo" branch can run from now
                            // on.
                            Dreams.this.flagrecord = false;
                        }
                    }.start();
                } else if (this.btnStop.getText().toString().equals("Pause")) {
                    // pause is called only while the track is actually playing, for example not
                    // after it has finished.
                    if (this.player.isPlaying()) {
                        this.player.pause();
                    }
                    this.playButton.setImageDrawable(null);
                    this.playButton.setBackgroundResource(R.drawable.button_play);
                    // Neither "Play" nor "Pause", so the next tap resumes the player
                    this.btnStop.setText("Playz");
                    this.flag = true;
                } else if (this.flag) {
                    this.player.start();
                    this.playButton.setImageDrawable(null);
                    this.playButton.setBackgroundResource(R.drawable.button_pause);
                    this.btnStop.setText("Pause");
                    return;
                } else {
                    return;
                }
                return;
            case R.id.ibbtnRecord:
                // End Recording: stops the recorder first, then shows the second panel and frees
                // the player.
                if (this.btnRecord.getText().toString().equals("End Recording")) {
                    try {
                        this.btnRecord.setText("Record Demo");
                        this.recordingText.setText(" ");
                        this.recordButton.setEnabled(true);
                        this.player.setVolume(15.0f, 15.0f);
                        this.recordButton.setImageDrawable(null);
                        this.recordButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
                        this.flagrecord = true;
                        stopRecord();
                        this.btnviewrap.setVisibility(View.VISIBLE);
                        this.btnhome.setVisibility(View.VISIBLE);
                        this.main1.setVisibility(View.GONE);
                        this.main2.setVisibility(View.VISIBLE);
                        this.recordingText.setVisibility(View.GONE);
                        this.playButton.setEnabled(true);
                        // The field keeps pointing at the released player. onPause leaves it alone
                        // because main2 is now visible.
                        this.player.stop();
                        this.player.reset();
                        this.player.release();
                        this.flag = false;
                        this.flagrecord = false;
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else if (this.btnRecord.getText().toString().equals("Record Demo") && !this.flagrecord) {
                    try {
                        this.player.setVolume(15.0f, 15.0f);
                        this.btnRecord.setText("End Recording");
                        this.recordingText.setText("Recording...");
                        this.recordButton.setImageDrawable(null);
                        this.recordButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_stop));
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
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
            // Each navigation button stores its isfrom code, then either navigates at once when
            // ads are removed or goes through the interstitial.
            default:
                switch (view.getId()) {
                    case R.id.imageButtonhome:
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

    /**
     * A new Dialog is built on every tap. The window animation is set before show so that it
     * applies to the entrance.
     */
    public void dialaug_hint() {
        this.dialog = new Dialog(this, R.style.TransparentBackground);
        this.dialog.setContentView(R.layout.dialog_hint);
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.animationName;
        this.dialog.show();
    }

    /**
     * Registered on the take's player in onFinish, but it does nothing, so the end of the track
     * changes no state and recording continues until End Recording.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }

    /**
     * The path travels through the static Constant.musicpath rather than the intent. This activity
     * is not finished, so returning from the preview comes back here.
     */
    public void startplayerback() {
        Intent player_intent = new Intent(getApplicationContext(), PreviewActivity.class);
        player_intent.putExtra("isfrom_create", true);
        Constant.musicpath = this.FILE;
        startActivity(player_intent);
    }

    /**
     * After the first take, recordFile equals FILE, so each new take deletes the previous file
     * before recording to the same path. For example, a second take of "Beat1" removes
     * RapSong/Beat1Demo.mp3 and records it anew. The file is written as MPEG-4 with AAC whatever
     * its extension.
     */
    public void startRecord() {
        if (this.record != null) {
            this.record.release();
        }
        if (this.recordFile != null) {
            this.recordFile.delete();
        }
        this.recordFile = new File(this.FILE);
        this.record = new MediaRecorder();
        // The output format must be set before the encoder, and both before prepare.
        this.record.setAudioSource(MediaRecorder.AudioSource.MIC);
        this.record.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        this.record.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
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
        // With code 0, NextScreen chooses its destination from which panel is showing.
        this.isfrom = 0;
        if (this.is_hide_ads) {
            NextScreen();
        } else {
            ShowInterstitialAd();
        }
    }

    @Override
    protected void onResume() {
        // Any exception from resuming or from the ad setup is caught and discarded.
        try {
            super.onResume();
            // Must be assigned before AdMobConsent, which passes it to the consent process.
            activity = this;
            AdMobConsent();
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Ads load only when ads are not removed, the device is online and
     * GOOGLE_PLAY_STORE_USERS_ONLY is set, with EEA users also needing ADS_CONSENT_SET. An EEA
     * user without consent goes through DoConsentProcess instead; the ad layout is then left
     * visible and nothing loads on this resume. Every other case hides the layout.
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
        // The view is looked up again on each call, which also fills rel_native_ad.
        this.rel_native_ad = findViewById(R.id.ad_layout);
        this.rel_native_ad.setVisibility(View.GONE);
    }

    /**
     * Builds a loader for the native ad unit whose callback inflates native_ad_unified, fills it
     * and puts it into native_ad_layout.
     */
    private void LoadUnifiedNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, Constant.ad_mob_native_ad_id);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                FrameLayout frameLayout = Dreams.this.findViewById(R.id.native_ad_layout);
                UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) Dreams.this.getLayoutInflater().inflate(R.layout.native_ad_unified, null);
                Dreams.this.PopulateUnifiedNativeAdView(unifiedNativeAd, unifiedNativeAdView);
                // Clearing the frame first means a later load replaces the shown ad instead of
                // adding a second one.
                frameLayout.removeAllViews();
                frameLayout.addView(unifiedNativeAdView);
            }
        });
        // Video ads start muted. A failed load is only logged, and the frame keeps whatever it
        // held.
        AdLoader adLoader = builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build()).build()).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("Unified Native:", "Failed to load native ad!");
            }
        }).build();
        Bundle bundle = new Bundle();
        // "npa" set to "1" is the AdMob network extra asking for non-personalized ads. The bundle
        // is attached only when SHOW_NON_PERSONALIZE_ADS is stored as true.
        bundle.putString("npa", "1");
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            this.native_ad_request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
        } else {
            this.native_ad_request = new AdRequest.Builder().build();
        }
        adLoader.loadAd(this.native_ad_request);
    }

    /**
     * Keeps the ad in unified_native_ad so that onPause and onDestroy can destroy it, then
     * registers each asset view with the ad view and fills it.
     */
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
        View iconView = unifiedNativeAdView.findViewById(R.id.ad_app_icon);
        View headlineView = unifiedNativeAdView.findViewById(R.id.ad_headline);
        View bodyView = unifiedNativeAdView.findViewById(R.id.ad_body);
        View starRatingView = unifiedNativeAdView.findViewById(R.id.ad_stars);
        View priceView = unifiedNativeAdView.findViewById(R.id.ad_price);
        View storeView = unifiedNativeAdView.findViewById(R.id.ad_store);
        View advertiserView = unifiedNativeAdView.findViewById(R.id.ad_advertiser);
        View callToActionView = unifiedNativeAdView.findViewById(R.id.ad_call_to_action);
        unifiedNativeAdView.setIconView(iconView);
        unifiedNativeAdView.setHeadlineView(headlineView);
        unifiedNativeAdView.setBodyView(bodyView);
        unifiedNativeAdView.setStarRatingView(starRatingView);
        unifiedNativeAdView.setPriceView(priceView);
        unifiedNativeAdView.setStoreView(storeView);
        unifiedNativeAdView.setAdvertiserView(advertiserView);
        unifiedNativeAdView.setCallToActionView(callToActionView);
        unifiedNativeAdView.setMediaView(mediaView);
        // The media view shows the main asset, so ad_image is hidden. The casts below require the
        // layout to use TextView, Button, ImageView and RatingBar for these ids.
        unifiedNativeAdView.findViewById(R.id.ad_image).setVisibility(View.GONE);
        ((TextView) headlineView).setText(unifiedNativeAd.getHeadline());
        ((TextView) bodyView).setText(unifiedNativeAd.getBody());
        ((Button) callToActionView).setText(unifiedNativeAd.getCallToAction());
        if (unifiedNativeAd.getIcon() == null) {
            iconView.setVisibility(View.GONE);
        } else {
            ((ImageView) iconView).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            iconView.setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getPrice() == null) {
            priceView.setVisibility(View.INVISIBLE);
        } else {
            priceView.setVisibility(View.VISIBLE);
            ((TextView) priceView).setText(unifiedNativeAd.getPrice());
        }
        if (unifiedNativeAd.getStore() == null) {
            storeView.setVisibility(View.INVISIBLE);
        } else {
            storeView.setVisibility(View.VISIBLE);
            ((TextView) storeView).setText(unifiedNativeAd.getStore());
        }
        if (unifiedNativeAd.getStarRating() == null) {
            starRatingView.setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) starRatingView).setRating(unifiedNativeAd.getStarRating().floatValue());
            starRatingView.setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getAdvertiser() == null) {
            advertiserView.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) advertiserView).setText(unifiedNativeAd.getAdvertiser());
            advertiserView.setVisibility(View.VISIBLE);
        }
        // These fixed visibilities override the per-asset choices made above for five views. For
        // example, the star rating and advertiser views are shown even when the ad supplies
        // neither, and price and store are always hidden.
        bodyView.setVisibility(View.GONE);
        starRatingView.setVisibility(View.VISIBLE);
        advertiserView.setVisibility(View.VISIBLE);
        storeView.setVisibility(View.GONE);
        priceView.setVisibility(View.GONE);
        // Called last, after every asset view is registered and filled.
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
            this.playButton.setEnabled(true);
            this.txTabtoPlay.setText("");
        }
        if (this.blink != null) {
            this.blink.cancel();
        }
        // Only while the first panel is showing: the player is freed and the label reset to "Play"
        // with flag set, so the next tap starts a fresh countdown. An active recorder is stopped
        // and freed as well.
        if (this.main2.getVisibility() == View.GONE && this.player != null) {
            this.player.stop();
            this.player.release();
            this.player = null;
            this.flag = true;
            this.btnStop.setText("Play");
            if (this.record != null) {
                this.record.stop();
                this.record.release();
                this.record = null;
            }
        }
        // The native ad is destroyed on every pause; the next resume may request a new one through
        // AdMobConsent.
        if (this.unified_native_ad != null) {
            Log.e("Pause :", "Native Ad paused...");
            this.unified_native_ad.destroy();
        }
    }

    /**
     * Creates and loads a new interstitial on each call, which happens on every resume that passes
     * AdMobConsent.
     */
    public void IntrestialAdd() {
        Bundle bundle = new Bundle();
        bundle.putString("npa", "1");
        // Makes the same personalization choice as the native ad request.
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            this.interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
        } else {
            this.interstitial_adRequest = new AdRequest.Builder().build();
        }
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(Constant.admob_interstial_ad_id);
        this.interstitialAd.loadAd(this.interstitial_adRequest);
        // onAdClosed finishes the navigation that ShowInterstitialAd began, using the isfrom code
        // stored before the ad was shown. The load and fail callbacks are empty.
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdClosed() {
                Dreams.this.NextScreen();
                super.onAdClosed();
            }
        });
    }

    /**
     * Falls back to NextScreen when no interstitial exists or none has loaded, so navigation
     * happens at once when there is nothing to show.
     */
    private void ShowInterstitialAd() {
        if (this.interstitialAd != null) {
            if (this.interstitialAd.isLoaded()) {
                this.interstitialAd.show();
            } else {
                NextScreen();
            }
        } else {
            NextScreen();
        }
    }

    /**
     * Example: a back press while main2 shows goes to StartActivity, and one from the first panel
     * goes to AudioListActivity. Code 1 opens the preview without finishing this screen; the other
     * codes finish it.
     */
    public void NextScreen() {
        if (this.isfrom == 1) {
            startplayerback();
        } else if (this.isfrom == 2) {
            Intent intent = new Intent(getApplicationContext(), MyWorkActivity.class);
            Constant.isfromstart = false;
            startActivity(intent);
            finish();
        } else if (this.isfrom == 3) {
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
     * and repeats until the screen pauses.
     */
    private void manageBlinkEffect() {
        ObjectAnimator anim = ObjectAnimator.ofInt(this.recordButton, "backgroundColor", Color.WHITE, Color.RED, Color.WHITE);
        anim.setDuration(1500);
        // Colors are packed ARGB ints. ArgbEvaluator blends each channel separately, whereas plain
        // int interpolation would pass through unrelated colors.
        anim.setEvaluator(new ArgbEvaluator());
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.start();
        // Kept so that onPause can cancel it. Each take creates a new animator and replaces this
        // reference.
        this.blink = anim;
    }
}
