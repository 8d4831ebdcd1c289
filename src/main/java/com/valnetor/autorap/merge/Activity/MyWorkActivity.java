/*
 * Lists the files in a RapSong folder on external storage and sends the user onward, sometimes
 * through an AdMob interstitial. onCreate scans the folder through getSongList and either binds
 * the file paths to SongAdapter or shows the "no work" text. onResume runs the consent check,
 * which either loads an interstitial and a native ad or hides the ad layout. A back press or a
 * song selection (onSongSelected from mywork_fromstrat) sets a flag and calls ShowInterstitialAd.
 * The ad-closed callback and every fallback end in NextScreen, which reads ispreview to choose
 * PreviewActivity or StartActivity.
 */
package com.valnetor.autorap.merge.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.valnetor.autorap.merge.Adapter.SongAdapter;
import com.valnetor.autorap.merge.JavaClass.mywork_fromstrat;
import com.valnetor.autorap.merge.Model.Song;
import com.valnetor.autorap.merge.R;
import com.valnetor.autorap.merge.Utils.Constant;
import com.valnetor.autorap.merge.Utils.ConstantMethod;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MyWorkActivity extends AppCompatActivity implements View.OnClickListener, mywork_fromstrat {

    /**
     * Static, and rebuilt on every getSongList call from the external storage root.
     */
    private static String SD_PATH;
    /**
     * Static reference assigned in onResume. It is handed to the consent process and finished by
     * NextScreen on the preview route.
     */
    public static Activity activity;
    AdRequest interstitial_adRequest, native_ad_request;
    Boolean isback, isfromstart;
    ImageView iv_back;
    private InterstitialAd mInterstitialAd;
    RelativeLayout rel_native_ad;
    private RecyclerView rv_list_audio;
    SongAdapter songAdapter;
    private ArrayList<Song> songList;
    ArrayList<String> songs;
    TextView txt_header, txt_no_work;
    UnifiedNativeAd unified_native_ad;
    /**
     * The chained initializer also sets isback to false, so both Boolean flags start as false
     * instead of null.
     */
    Boolean ispreview = isback = false;
    /**
     * Read once, when the activity object is built. A later change to REMOVE_ADS only takes effect
     * when the activity is recreated, although AdMobConsent re-reads the stored value itself.
     */
    boolean is_hide_ads = FastSave.getInstance().getBoolean("REMOVE_ADS", false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work);
        ConstantMethod.BottomNavigationColor(this);

        // Copies the static flag at creation. It decides where a back press goes and is also
        // passed to the adapter.
        isfromstart = Constant.isfromstart;

        rv_list_audio = findViewById(R.id.rv_list_audio);
        txt_header = findViewById(R.id.txt_header);
        txt_no_work = findViewById(R.id.txt_no_work);
        ConstantMethod.Font_family(getApplicationContext());

        txt_header.setTypeface(ConstantMethod.tf);
        txt_no_work.setTypeface(ConstantMethod.tf);

        songList = new ArrayList<>();
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        // Method for get list of downloaded Song list
        getSongList();

        // Orders by String.compareTo, which is case-sensitive, so "Zed" sorts before "alpha". A
        // Song with a null title would throw here.
        Collections.sort(songList, new Comparator<Song>() {
            public int compare(Song a, Song b) {
                return a.getTitle().compareTo(b.getTitle());
            }
        });

        // songs is never null here because getSongList always assigns a new list. It is empty when
        // the folder is missing or unreadable.
        if (songs.size() > 0) {
            songAdapter = new SongAdapter(songs, this, isfromstart);
            rv_list_audio.setHasFixedSize(true);
            rv_list_audio.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            rv_list_audio.setAdapter(songAdapter);
        } else {
            // With no files, the list is hidden and the empty-state text shown in its place.
            txt_no_work.setVisibility(View.VISIBLE);
            rv_list_audio.setVisibility(View.GONE);
            txt_no_work.setTextColor(getApplicationContext().getResources().getColor(R.color.icon_color));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so other ids are ignored.
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // isback only records the press. NextScreen's choice depends on ispreview alone.
        isback = true;
        // Opened from the start screen: leave through an optional interstitial and then
        // NextScreen, which goes to StartActivity unless a song was selected first. Otherwise
        // return straight to SelectAudioActivity.
        if (isfromstart) {
            if (!is_hide_ads) {
                ShowInterstitialAd();
            } else {
                NextScreen();
            }
        } else {
            startActivity(new Intent(getApplicationContext(), SelectAudioActivity.class));
            finish();
        }
    }

    public void getSongList() {
        // Concatenating with "" turns the File into its path string.
        String Sdfile = Environment.getExternalStorageDirectory() + "";
        SD_PATH = Sdfile + "/RapSong";

        songs = new ArrayList<>();

        File home = new File(SD_PATH);
        // A missing folder leaves songs empty.
        if (home.exists()) {
            // listFiles() returns null when the path exists but is not a readable directory; the
            // folder then counts as empty.
            File[] files = home.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    // Stores full path strings in the order listFiles returns, which the platform
                    // does not define.
                    songs.add(file.toString());
                }
            }
        }

        // The list is configured here whether or not any files were found. onCreate sets the same
        // options again when songs is non-empty.
        rv_list_audio.setHasFixedSize(true);
        rv_list_audio.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    protected void onResume() {
        // super.onResume and the consent check share one try block. Any exception is caught and
        // discarded, so the screen carries on without ads.
        try {
            super.onResume();

            // Assigned before AdMobConsent because the consent process receives this reference.
            activity = this;
            AdMobConsent();

        } catch (Exception e) {
            e.toString();
        }
    }

    // Decide whether to load ads or hide the ad layout
    private void AdMobConsent() {
        //show ad or not based on admob and purchase in app
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            // Ads load only when they were not removed, the device is online and
            // GOOGLE_PLAY_STORE_USERS_ONLY is true. EEA users also need ADS_CONSENT_SET. Without
            // it, DoConsentProcess runs and the ad layout is neither loaded nor hidden here.
            if (ConstantMethod.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    // EEA USER
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        //Ad Consent Set
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            IntrestialAdd();
                            LoadUnifiedNativeAd();
                        } else {
                            Hide_Ad_Layout();
                        }
                    } else {
                        //Ad Consent not set
                        ConstantMethod.DoConsentProcess(this, activity);
                    }
                } else {
                    //not a EEA USER
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                        IntrestialAdd();
                        LoadUnifiedNativeAd();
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

    // Method for hide Ad
    private void Hide_Ad_Layout() {
        // The ad container is looked up lazily, only when it has to be hidden.
        rel_native_ad = findViewById(R.id.ad_layout);
        rel_native_ad.setVisibility(View.GONE);
    }

    // Method for Initialize the native Ad
    private void LoadUnifiedNativeAd() {

        // Builds a loader for the native ad unit. The callback below inflates and fills the view
        // once an ad arrives.
        AdLoader.Builder builder = new AdLoader.Builder(this, Constant.ad_mob_native_ad_id);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unified_native_ad) {
                // Runs when the ad arrives. The container's old children are removed, so a reload
                // replaces the earlier ad instead of stacking.
                FrameLayout frameLayout =
                        findViewById(R.id.native_ad_layout);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.native_ad_unified, null);
                PopulateUnifiedNativeAdView(unified_native_ad, adView);

                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        // Video assets start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Unified Native:", "Failed to load native ad!");
            }
        }).build();

        // The "npa" = "1" extra asks AdMob for non-personalized ads. It is attached only when
        // SHOW_NON_PERSONALIZE_ADS is stored as true.
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            native_ad_request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            native_ad_request = new AdRequest.Builder().build();
        }
        adLoader.loadAd(native_ad_request);
    }

    // Method for Populate the Native Ad View
    private void PopulateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Keeps the ad so that onPause and onDestroy can destroy it.
        unified_native_ad = nativeAd;

        VideoController vc = nativeAd.getVideoController();

        // The lifecycle callback only defers to the default behaviour.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        View iconView = adView.findViewById(R.id.ad_app_icon);
        View headLineView = adView.findViewById(R.id.ad_headline);
        View bodyView = adView.findViewById(R.id.ad_body);
        View starView = adView.findViewById(R.id.ad_stars);
        View priceView = adView.findViewById(R.id.ad_price);
        View storeView = adView.findViewById(R.id.ad_store);
        View advertiserView = adView.findViewById(R.id.ad_advertiser);
        View calltoactionView = adView.findViewById(R.id.ad_call_to_action);

        // The MediaView will display a video asset if one is present in the ad, and the
        // first image asset otherwise.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setIconView(iconView);
        adView.setHeadlineView(headLineView);
        adView.setBodyView(bodyView);
        adView.setStarRatingView(starView);
        adView.setPriceView(priceView);
        adView.setStoreView(storeView);
        adView.setAdvertiserView(advertiserView);
        adView.setCallToActionView(calltoactionView);

        adView.setMediaView(mediaView);

        ImageView adImageView = adView.findViewById(R.id.ad_image);

        // The separate image view stays hidden; images go through the MediaView.
        adImageView.setVisibility(View.GONE);

        ((TextView) headLineView).setText(nativeAd.getHeadline());
        ((TextView) bodyView).setText(nativeAd.getBody());
        ((Button) calltoactionView).setText(nativeAd.getCallToAction());

        // Each optional asset works the same way: a null asset hides its view, otherwise the value
        // is written and the view shown. The icon uses GONE, the rest INVISIBLE.
        if (nativeAd.getIcon() == null) {
            iconView.setVisibility(View.GONE);
        } else {
            ((ImageView) iconView).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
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
            starView.setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) starView).setRating(nativeAd.getStarRating().floatValue());
            starView.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            advertiserView.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) advertiserView).setText(nativeAd.getAdvertiser());
            advertiserView.setVisibility(View.VISIBLE);
        }

        // These lines override the visibility set above. Body, store and price always end up GONE,
        // while stars and advertiser are always VISIBLE, even if their asset was null and the view
        // was never filled.
        bodyView.setVisibility(View.GONE);
        starView.setVisibility(View.VISIBLE);
        advertiserView.setVisibility(View.VISIBLE);

        storeView.setVisibility(View.GONE);
        priceView.setVisibility(View.GONE);

        // Registered last, after every asset view has been assigned and filled.
        adView.setNativeAd(nativeAd);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null when no native ad has loaded yet.
        if (unified_native_ad != null) {
            Log.e("Destroy :", "Native Ad destroyed...");
            unified_native_ad.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Releases the ad as onDestroy does. On resume, AdMobConsent requests a fresh one.
        if (unified_native_ad != null) {
            Log.e("Pause :", "Native Ad paused...");
            unified_native_ad.destroy();
        }
    }

    @Override
    public void onSongSelected(int position) {
        // Setting ispreview makes NextScreen open PreviewActivity instead of StartActivity.
        ispreview = true;
        if (!is_hide_ads) {
            ShowInterstitialAd();
        } else {
            NextScreen();
        }
    }

    // Method for Initialize the Intertial Ad
    public void IntrestialAdd() {

        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        // Uses the same personalization choice as the native ad request.
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            interstitial_adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            interstitial_adRequest = new AdRequest.Builder().build();
        }

        // A new interstitial is created and requested on every call, which means every resume that
        // passes the consent check.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(Constant.admob_interstial_ad_id);
        mInterstitialAd.loadAd(interstitial_adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdClosed() {
                // Closing the ad continues navigation. A failed load navigates nowhere by itself;
                // ShowInterstitialAd covers that case by calling NextScreen when the ad is not
                // loaded.
                NextScreen();
                super.onAdClosed();
            }
        });
    }

    // Display the interstitial Ad
    private void ShowInterstitialAd() {
        // Null when the consent check never loaded ads, for example offline or with ads removed.
        // The user then moves on directly.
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

    // Next Screen called
    public void NextScreen() {
        // Preview route: PreviewActivity gets both extras as false.
        if (ispreview) {
            Intent intent = new Intent(getApplicationContext(), PreviewActivity.class);
            intent.putExtra("isfrom_create", false);
            intent.putExtra("isaddshow", false);
            startActivity(intent);
            // Finishes through the static reference, which onResume set to this instance.
            activity.finish();
        } else {
            // Back route from the start screen: returns to StartActivity and closes this screen.
            startActivity(new Intent(getApplicationContext(), StartActivity.class));
            finish();
        }
    }

}
