/*
 * Runs the start screen. Start and my work each pass a write-settings check and a storage and
 * audio permission request before opening audio selection or saved work, settings opens directly,
 * and the ad-free button offers an in-app purchase. onCreate connects a billing client and checks
 * existing purchases. A REMOVE_ADS flag in FastSave, set once the ad-free item is found purchased,
 * decides whether ads load on each resume and whether onCreate fetches the Firebase token and
 * schedules daily 10:00 and 18:00 alarms. The isfrom and granted fields carry state across
 * asynchronous callbacks, and the native ad loaded in onResume is destroyed in onPause.
 */
package com.valnetor.autorap.merge.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.valnetor.autorap.merge.Firebase.EveningReceiver;
import com.valnetor.autorap.merge.Firebase.MorningReceiver;
import com.valnetor.autorap.merge.R;
import com.valnetor.autorap.merge.Utils.Constant;
import com.valnetor.autorap.merge.Utils.ConstantMethod;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StartActivity extends AppCompatActivity implements View.OnClickListener, PurchasesUpdatedListener {
    RelativeLayout rl_start,rl_mywork;
    /**
     * Built in onCreate with this activity as its PurchasesUpdatedListener, so every purchase flow
     * launched here reports back through onPurchasesUpdated.
     */
    private BillingClient mBillingClient;
    ImageView rl_setting,addfree;
    /**
     * Below Android M write-settings comes with the install, so it starts true there. Otherwise it
     * is set true only by checkWriteSettingsPermission or by the result from the system
     * write-settings screen (request code 111). Until then, taps on start and my work stop after
     * the settings check.
     */
    Boolean granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    AdRequest native_ad_request;
    /**
     * The native ad now on screen, set in PopulateUnifiedNativeAdView; onPause destroys it and
     * sets it to null, so null means there is nothing to release.
     */
    UnifiedNativeAd unified_native_ad;
    RelativeLayout rel_native_ad,rel_ad_layout;
    AdRequest banner_adRequest;
    /**
     * 0 before any tap, 1 after start, 2 after my work; the permission callback reads it to choose
     * the next screen, and any other value opens nothing.
     */
    int isfrom = 0;
    /**
     * Set on every resume and passed to the consent process together with this activity.
     */
    Activity startactivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        ConstantMethod.BottomNavigationColor(this);

        // A builder with no detections enabled, so setting it replaces the VM policy in effect
        // with one that checks nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Runs once the connection is set up and hides the ad views as soon as one
                // returned purchase is the ad-free item in the purchased state.
                Purchase.PurchasesResult skuquery = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);

                List<Purchase> purchasesList = skuquery.getPurchasesList();
                if (purchasesList == null) {
                    return;
                }
                for (Purchase purchase : purchasesList) {
                    if (isRemoveAdsPurchased(purchase)) {
                        Hide_Ad_Layout();
                        break;
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
        // Saves REMOVE_ADS and acknowledges the purchase when the ad-free item is found, but does
        // not touch the views; hiding them is left to the setup callback and to AdMobConsent on
        // resume.
        queryPurchases();

        rl_start = findViewById(R.id.rl_start);
        rl_start.setOnClickListener(this);

        rl_mywork = findViewById(R.id.rl_mywork);
        rl_mywork.setOnClickListener(this);

        rl_setting = findViewById(R.id.rl_setting);
        rl_setting.setOnClickListener(this);

        addfree = findViewById(R.id.addfree);
        addfree.setOnClickListener(this);

        // The token fetch and both daily alarms happen only while ads have not been removed.
        boolean aBoolean = FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        if (!aBoolean){
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener( this,  new OnSuccessListener < InstanceIdResult > () {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {
                            String newToken = instanceIdResult.getToken();
                            Log.e("newToken", newToken);

                            // The token is stored under fire_base_token before the alarms are set,
                            // and both alarms are set again on each successful fetch.
                            FastSave.getInstance().saveString("fire_base_token", newToken);

                            MorningTask();
                            EveningTask();

                        }
                    });
        }

    }

    /**
     * Schedules a daily wake-up broadcast to MorningReceiver at 10:00 local time, starting with
     * the next 10:00 still ahead.
     */
    public void MorningTask() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY,10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Example: called at 11:30, today's 10:00 has passed, so the first trigger becomes
        // tomorrow at 10:00; called at 09:00 it fires today. Without this the alarm would be set
        // in the past.
        if (Calendar.getInstance().after(calendar))
            calendar.add(Calendar.DATE, 1);

        Intent intent = new Intent(StartActivity.this, MorningReceiver.class);
        // FLAG_UPDATE_CURRENT with a fixed request code reuses the same PendingIntent each time,
        // so setRepeating replaces the earlier alarm instead of adding another one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(StartActivity.this, 10000, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Same as MorningTask but at 18:00 and sent to EveningReceiver. Example: called at 19:00, the
     * first trigger is tomorrow at 18:00.
     */
    public void EveningTask(){
        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(Calendar.HOUR_OF_DAY,18);
        calendar2.set(Calendar.MINUTE, 0);
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MILLISECOND, 0);

        if (Calendar.getInstance().after(calendar2))
            calendar2.add(Calendar.DATE, 1);

        Intent intent = new Intent(StartActivity.this, EveningReceiver.class);
        // The request code is the same as the morning one, but the two intents target different
        // receiver classes, so the platform treats them as separate PendingIntents and neither
        // alarm replaces the other.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(StartActivity.this, 10000, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager2 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager2.setRepeating(AlarmManager.RTC_WAKEUP, calendar2.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 111 is the code used when checkWriteSettingsPermission opens the system
            // write-settings screen. Only granted is updated here; the user has to tap start or my
            // work again to move on.
            case 111:


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.System.canWrite(StartActivity.this)) {
                        granted = false;
                    } else {
                        granted = true;
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_start:
                // Set before any checks, so that the permission callback, which runs later, knows
                // which screen was asked for.
                isfrom = 1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // If writing is already allowed this sets granted and the same tap goes on to
                    // the permission request; otherwise it shows a dialog and granted stays false
                    // for this tap.
                    checkWriteSettingsPermission();
                }
                if (granted){
                    PermissionDialog();
                }
                break;
            case R.id.rl_mywork:
                isfrom = 2;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkWriteSettingsPermission();
                }
                if (granted){
                    PermissionDialog();
                }
                break;
            case R.id.rl_setting:
                Intent intent = new Intent(getApplicationContext(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.addfree:
                // Only shows a confirmation dialog; the purchase itself starts from that dialog's
                // Buy button.
                ConformPurchaseDialog();
                break;
        }
    }

    /**
     * Reuses the dialog_rate layout with new texts as a purchase confirmation. Buy asks Play
     * Billing for the ad-free item's details and launches the purchase flow for it; the outcome
     * arrives in onPurchasesUpdated.
     */
    private void ConformPurchaseDialog() {
        final Dialog conform_dialog = new Dialog(StartActivity.this, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.dialog_rate);

        Button btn_ok = conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button btn_cancel = conform_dialog.findViewById(R.id.dialog_conform_btn_no);
        TextView txt_dialog_title = conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView txt_dialog_message = conform_dialog.findViewById(R.id.dialog_conform_txt_message);

        Typeface typeface = Typeface.createFromAsset(getAssets(), Constant.roboto_font_path);
        btn_ok.setTypeface(typeface);
        btn_cancel.setTypeface(typeface);
        txt_dialog_title.setTypeface(typeface);
        txt_dialog_message.setTypeface(typeface);

        txt_dialog_title.setText("Confirm Your In-App Purchase");
        txt_dialog_message.setText("With purchasing this item all ads from application will be removed.");
        btn_ok.setText("Buy");
        btn_cancel.setText("Cancel");

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    List<String> skuList = new ArrayList<>();
                    skuList.add(Constant.remove_ads_sku);

                    final SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder();
                    skuDetailsParams.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    // Asynchronous: the dialog is dismissed right after this call returns, before
                    // the details come back.
                    mBillingClient.querySkuDetailsAsync(skuDetailsParams.build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                            // A null list ends the lookup without a purchase flow and without a
                            // message to the user.
                            if (list == null) {
                                return;
                            }

                            for (SkuDetails skuDetails : list) {
                                String sku = skuDetails.getSku();
                                // Only the entry whose SKU matches the ad-free SKU starts a
                                // purchase flow.
                                if (Constant.remove_ads_sku.equals(sku)) {
                                    BillingFlowParams purchaseParams =
                                            BillingFlowParams.newBuilder()
                                                    .setSkuDetails(skuDetails)
                                                    .build();
                                    BillingResult responseCode = mBillingClient.launchBillingFlow(StartActivity.this, purchaseParams);
                                    responseCode.getResponseCode();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                conform_dialog.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conform_dialog.dismiss();
            }
        });
        conform_dialog.show();
    }

    /**
     * Asks Dexter for storage read and write and audio recording together. Only when every one is
     * granted does it open the screen chosen by isfrom; if any is denied it shows a long toast and
     * stays here.
     */
    private void PermissionDialog() {
        Dexter.withActivity(StartActivity.this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            if (isfrom == 1){
                                Intent intent = new Intent(getApplicationContext(), SelectAudioActivity.class);
                                startActivity(intent);
                            } else if (isfrom == 2){
                                Intent intent = new Intent(getApplicationContext(), MyWorkActivity.class);
                                // Set before the launch so that MyWorkActivity can tell it was
                                // opened from this screen.
                                Constant.isfromstart = true;
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(StartActivity.this, getString(R.string.app_name) + " need Storage permission and Record audio. Please allow permissions to work application properly.", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Goes on with the system request without showing a rationale of its own.
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    /**
     * Sets granted at once when the app may already write system settings. Otherwise it asks the
     * user, and yes opens the system screen for this package with request code 111; No just closes
     * the dialog.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void checkWriteSettingsPermission() {
        if (Settings.System.canWrite(StartActivity.this)) {
            granted = true;

        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(StartActivity.this);
            builder.setTitle("Permission Required");
            builder.setMessage("Access to system permission is required to set Ringtone");
            builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    // The package URI makes the system screen open on this app's own toggle.
                    intent.setData(Uri.parse("package:" + StartActivity.this.getPackageName()));
                    StartActivity.this.startActivityForResult(intent, 111);
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        }

    }

    @Override
    public void onBackPressed() {
        // This activity finishes as soon as the exit screen starts, so it is no longer on the back
        // stack behind it.
        startActivity(new Intent(getApplicationContext(),ExitActivity.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startactivity = StartActivity.this;
        // Runs on every resume, so the ads are loaded again after onPause has destroyed the native
        // one.
        AdMobConsent();
    }

    //AdMob Start...
    private void AdMobConsent() {
        boolean aBoolean = FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        if (!aBoolean) {
            boolean isOnline = ConstantMethod.isOnline(StartActivity.this);
            if (isOnline) {
                boolean EEA_USER = FastSave.getInstance().getBoolean("EEA_USER", false);
                if (EEA_USER) {
                    boolean ADS_CONSENT_SET = FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false);
                    if (ADS_CONSENT_SET) {
                        boolean GOOGLE_PLAY_STORE_USERS_ONLY = FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false);
                        if (GOOGLE_PLAY_STORE_USERS_ONLY) {
                            LoadUnifiedNativeAd();
                            LoadAd();
                        } else {
                            Hide_Ad_Layout();
                        }
                    } else {
                        ConstantMethod.DoConsentProcess(StartActivity.this,startactivity);
                    }
                } else {
                    boolean GOOGLE_PLAY_STORE_USERS_ONLY = FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false);
                    if (GOOGLE_PLAY_STORE_USERS_ONLY) {
                        LoadUnifiedNativeAd();
                        LoadAd();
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

    /**
     * Hides the native ad container, the banner container and the ad-free button. Both the
     * purchase paths and AdMobConsent call it, so it has to be safe to call more than once.
     */
    private void Hide_Ad_Layout() {
        rel_native_ad = findViewById(R.id.ad_layout);
        rel_native_ad.setVisibility(View.GONE);
        rel_ad_layout = findViewById(R.id.ad_layout_banner);
        rel_ad_layout.setVisibility(View.GONE);
        addfree.setVisibility(View.GONE);
    }

    /**
     * Requests one native ad whose video starts muted. When it loads, it replaces whatever is in
     * native_ad_layout. A failed load is only logged, so the container keeps its current content.
     */
    private void LoadUnifiedNativeAd() {

        AdLoader.Builder builder = new AdLoader.Builder(this, Constant.ad_mob_native_ad_id);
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

        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Unified Native:", "Failed to load native ad!");
            }
        }).build();

        Bundle extras = new Bundle();
        // npa set to 1 is the AdMob extra for a non-personalized ad request; it is attached only
        // when SHOW_NON_PERSONALIZE_ADS is true.
        extras.putString("npa", "1");

        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            native_ad_request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            native_ad_request = new AdRequest.Builder().build();
        }

        adLoader.loadAd(native_ad_request);
    }

    /**
     * Binds the layout's views to the UnifiedNativeAdView, fills in the text and icon, and stores
     * the ad so onPause and onDestroy can destroy it. setNativeAd comes last, after every asset
     * view has been registered.
     */
    private void PopulateUnifiedNativeAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView) {
        unified_native_ad = unifiedNativeAd;

        VideoController mVideoController = unifiedNativeAd.getVideoController();
        mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });


        View adIconView = adView.findViewById(R.id.ad_app_icon);
        View adHeadlineView = adView.findViewById(R.id.ad_headline);
        View adBodyView = adView.findViewById(R.id.ad_body);
        View adStarView = adView.findViewById(R.id.ad_stars);
        View adPriceView = adView.findViewById(R.id.ad_price);
        View adStoreView = adView.findViewById(R.id.ad_store);
        View adAdvertiserView = adView.findViewById(R.id.ad_advertiser);
        View adCallToActionView = adView.findViewById(R.id.ad_call_to_action);

        adView.setIconView(adIconView);
        adView.setHeadlineView(adHeadlineView);
        adView.setBodyView(adBodyView);
        adView.setStarRatingView(adStarView);
        adView.setPriceView(adPriceView);
        adView.setStoreView(adStoreView);
        adView.setAdvertiserView(adAdvertiserView);
        adView.setCallToActionView(adCallToActionView);

        MediaView adMediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(adMediaView);
        ImageView adImage = adView.findViewById(R.id.ad_image);
        // The separate image view is never used; the MediaView shows the main content instead.
        adImage.setVisibility(View.GONE);

        ((TextView) adHeadlineView).setText(unifiedNativeAd.getHeadline());
        ((TextView) adBodyView).setText(unifiedNativeAd.getBody());
        ((Button) adCallToActionView).setText(unifiedNativeAd.getCallToAction());

        // Each optional asset that is null is hidden. The icon is removed from the layout, while
        // price, store, stars and advertiser become INVISIBLE so they keep their space.
        if (unifiedNativeAd.getIcon() == null) {
            adIconView.setVisibility(View.GONE);
        } else {
            ((ImageView) adIconView).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            adIconView.setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getPrice() == null) {
            adPriceView.setVisibility(View.INVISIBLE);
        } else {
            adPriceView.setVisibility(View.VISIBLE);
            ((TextView) adPriceView).setText(unifiedNativeAd.getPrice());
        }

        if (unifiedNativeAd.getStore() == null) {
            adStoreView.setVisibility(View.INVISIBLE);
        } else {
            adStoreView.setVisibility(View.VISIBLE);
            ((TextView) adStoreView).setText(unifiedNativeAd.getStore());
        }

        if (unifiedNativeAd.getStarRating() == null) {
            adStarView.setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adStarView).setRating(unifiedNativeAd.getStarRating().floatValue());
            adStarView.setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getAdvertiser() == null) {
            adAdvertiserView.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adAdvertiserView).setText(unifiedNativeAd.getAdvertiser());
            adAdvertiserView.setVisibility(View.VISIBLE);
        }

        // These fixed settings override the null checks above. Body, store and price are always
        // gone. Stars and advertiser are always visible, even when they were just hidden because
        // the ad had no value for them.
        adBodyView.setVisibility(View.GONE);
        adStarView.setVisibility(View.VISIBLE);
        adAdvertiserView.setVisibility(View.VISIBLE);
        adStoreView.setVisibility(View.GONE);
        adPriceView.setVisibility(View.GONE);
        adView.setNativeAd(unifiedNativeAd);
    }

    @Override
    protected void onDestroy() {
        // After onPause the field is already null, so an ad is destroyed here only if none was
        // paused away first.
        super.onDestroy();
        if (unified_native_ad != null) {
            Log.e("Destroy :", "Native Ad destroyed...");
            unified_native_ad.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (unified_native_ad != null) {
            Log.e("Pause :", "Native Ad paused...");
            unified_native_ad.destroy();
            // The destroyed ad leaves the screen; onResume asks for a new one.
            unified_native_ad = null;
            ((FrameLayout) findViewById(R.id.native_ad_layout)).removeAllViews();
        }
    }

    /**
     * Builds the banner view in code and puts it in the banner container, in place of the one an
     * earlier resume put there.
     */
    private void LoadAd() {
        try{
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            banner_adRequest = new AdRequest.Builder().build();
        }

        final AdView adView = new AdView(this);
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(Constant.admob_banner_ad_unit);
        adView.loadAd(banner_adRequest);

        // Full width and height fitting the content, inside the banner RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        rel_ad_layout = findViewById(R.id.ad_layout_banner);
        // Without clearing the container first, each resume would add one more banner.
        rel_ad_layout.removeAllViews();
        rel_ad_layout.addView(adView, params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the screen width into density-independent pixels for an adaptive banner size. Example:
     * 1080 px at density 2.75 gives 392.7, which becomes 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }

    //Billing Libraries
    private void handlePurchase(Purchase purchase) {
        if (isRemoveAdsPurchased(purchase)) {
            FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
            acknowledgeIfNeeded(purchase);
            Hide_Ad_Layout();
        }
    }

    /**
     * Pending or unspecified purchases of the same SKU do not count, so ads stay until the payment
     * finishes.
     */
    private boolean isRemoveAdsPurchased(Purchase purchase) {
        return purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                && Constant.remove_ads_sku.equals(purchase.getSku());
    }

    /**
     * Play Billing needs purchases to be acknowledged; ones already acknowledged are skipped, so
     * calling this again for the same purchase does no harm.
     */
    private void acknowledgeIfNeeded(Purchase purchase) {
        if (purchase.isAcknowledged()) {
            return;
        }
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        mBillingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            }
        });
    }

    /**
     * Reads the purchases held in the client's local cache. For the ad-free item in the purchased
     * state it saves REMOVE_ADS and acknowledges it, but it changes no views.
     */
    private void queryPurchases() {
        Purchase.PurchasesResult queryAlreadyPurchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (queryAlreadyPurchasesResult != null) {
            List<Purchase> alreadyPurchases = queryAlreadyPurchasesResult.getPurchasesList();
            if (alreadyPurchases == null) {
                return;
            }
            if (!alreadyPurchases.isEmpty()) {
                for (Purchase purchase : alreadyPurchases) {
                    if (isRemoveAdsPurchased(purchase)) {
                        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
                        acknowledgeIfNeeded(purchase);
                    }
                }
            }
        }
    }

    /**
     * Receives the result of every purchase flow started from this activity. OK with a list hands
     * each purchase to handlePurchase, a user cancel does nothing, and already owned checks the
     * purchases again and hides the ads if the flag is now set.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // user cancelled the purchase: nothing to do
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Calls queryPurchases first, so the flag read on the next line already reflects a
            // purchase found again here.
            queryPurchases();
            if (FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
                Toast.makeText(this, "3", Toast.LENGTH_SHORT).show();
                Hide_Ad_Layout();
            }
        }
    }
}
