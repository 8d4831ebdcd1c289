/*
 * Runs the launch screen, which decides whether to show an interstitial ad before opening
 * StartActivity. onCreate makes the window full screen, then setView connects the billing client,
 * records whether the app was installed from Google Play, and after 5 seconds picks a path: no ads
 * when a remove-ads purchase was seen or saved, or when offline; the ad path when consent is
 * already saved; otherwise the consent process. The choices are kept in FastSave booleans that
 * later launches read back. The consent dialog can start a purchase, and onPurchasesUpdated then
 * either continues without ads or shows the dialog again.
 */
package com.valnetor.autorap.merge.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.valnetor.autorap.merge.R;
import com.valnetor.autorap.merge.Utils.Constant;
import com.valnetor.autorap.merge.Utils.ConstantMethod;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class SplashScreenActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Log tag used by the consent and billing callbacks; other log calls pass their own literal
     * tags instead.
     */
    String TAG = "SplashActivity :";
    /**
     * True while an interstitial load is pending and no screen switch has happened yet. LoadAd
     * sets it, and whichever acts first clears it: the loaded ad, the failure timer or the
     * 15-second timer. The ones that come later see false and do nothing, so StartActivity is
     * opened by only one of them.
     */
    boolean Ad_Show = false;
    AdRequest interstitial_adRequest;
    /**
     * Consent dialog texts filled in setView; ShowAdMobConsentDialog builds its own local strings
     * with the same content and does not read these fields.
     */
    public String appName, desc_data, care_data, ask_continue_data, learn_more;
    Typeface roboto_font_type;
    /**
     * Written by the billing setup callback and read by the 5-second launch timer, which uses it
     * to pick the no-ads path.
     */
    boolean check = false;
    private InterstitialAd interstitialAd;
    /**
     * Built in setView with this activity as its purchase listener. It serves the startup purchase
     * queries, the remove-ads purchase flow and the acknowledgement in handlePurchase.
     */
    private BillingClient mBillingClient;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setView();
    }

    private void setFullScreen() {
        // requestWindowFeature must run before setContentView, which is why setFullScreen is called
        // ahead of setView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Does all the launch work: it fills the layout and texts, loads the font used by the consent
     * dialog, saves the installer flag, starts billing and schedules the path decision. The font
     * must be loaded here because ShowAdMobConsentDialog applies roboto_font_type to every text
     * view.
     */
    private void setView() {
        setContentView(R.layout.activity_splash_screen);
        ConstantMethod.BottomNavigationColor(this);
        appName = getApplicationContext().getString(R.string.app_name);
        desc_data = "You can change your choice anytime for " + appName + " in the app settings.Our partners collect data and use a unique identifier on your device to show you ads.";
        care_data = "We care about your privacy & data security.We keep this app free by showing ads.";
        ask_continue_data = "Can we continue to use yor data to tailor ads for you?";
        learn_more = "Privacy & Policy\nHow App & our partners uses your data!";
        roboto_font_type = Typeface.createFromAsset(getAssets(), Constant.roboto_font_path);
        // Ads are for installs from Google Play only.
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", "com.android.vending".equals(getPackageManager().getInstallerPackageName(getPackageName())));

        //iap data work
        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        // startConnection returns at once. onBillingSetupFinished runs later, and its result
        // reaches the launch decision only through the check field.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                Log.e("testdata", billingResult.getResponseCode()+":::"+mBillingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList());
                // hasRemoveAdsPurchase treats a null purchase list as not purchased, so a failed
                // query leaves check false.
                final boolean purchased = hasRemoveAdsPurchase(
                        mBillingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList());
                if (purchased){
                    Toast.makeText(SplashScreenActivity.this, "already purchased", Toast.LENGTH_SHORT).show();
                    check = true;
                } else {
                    check = false;
                    Toast.makeText(SplashScreenActivity.this, "not purchased", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
        // Only ever sets REMOVE_ADS to true, when it finds a purchased remove-ads item, and never
        // resets it. A true value saved on an earlier launch therefore stays in force.
        queryPurchases();
        Log.e("checkval", "" + check);
        // After 5000 ms this runnable picks the path. Example: check false, REMOVE_ADS false,
        // online and ADS_CONSENT_SET false leads to DoConsentProcess. With ADS_CONSENT_SET true it
        // goes straight to ContinueAdsProcess, and GOOGLE_PLAY_STORE_USERS_ONLY is not consulted
        // on that path.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (check) {
                    Log.e("clean12345", "yes");
                    // Saving the flag lets later launches take the no-ads path through the
                    // REMOVE_ADS test, even when check is still false at the moment this timer
                    // runs.
                    FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
                    ContinueWithoutAdsProcess();
                } else {
                    Log.e("clean12345", "no");
                    if (FastSave.getInstance().getBoolean("REMOVE_ADS", false) == false) {

                        //Check Network Connectivity
                        if (ConstantMethod.isOnline(SplashScreenActivity.this) == true) {

                            //Getting Saved Consent status
                            if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false) == true) {
                                ContinueAdsProcess();
                            } else {
                                DoConsentProcess();
                            }
                        } else {
                            // Offline devices skip both the consent and the ad loading and go to
                            // StartActivity after the usual 3-second wait.
                            ContinueWithoutAdsProcess();
                        }
                    } else {
                        ContinueWithoutAdsProcess();
                    }
                }
            }
        }, 5000);
    }

    /**
     * Starts the fallback timer before LoadAd, so a load that never reports still ends in
     * StartActivity. If Ad_Show is still true after 15000 ms, StartScreen runs. In the worst case
     * that is 20 seconds after setView: the 5-second wait plus 15.
     */
    private void ContinueAdsProcess() {

        //Wait 15 seconds for the ad, otherwise go directly to the start screen
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Ad_Show) {
                    StartScreen();
                }
            }
        }, 15000);

        LoadAd();
    }

    /**
     * Builds the request, creates the interstitial, starts loading, then sets Ad_Show and attaches
     * the listener. The listener decides whether the ad is shown or the app moves on without it.
     */
    private void LoadAd() {

        //Load Ad Request
        Bundle extras = new Bundle();
        // The AdMob network extra "npa" set to "1" asks for non-personalized ads. The bundle is
        // attached only when SHOW_NON_PERSONALIZE_ADS is true and is otherwise left unused.
        extras.putString("npa", "1");
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false) == true) {
            interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            interstitial_adRequest = new AdRequest.Builder().build();
        }

        interstitialAd = new InterstitialAd(SplashScreenActivity.this);
        interstitialAd.setAdUnitId(Constant.admob_interstial_ad_id);
        interstitialAd.loadAd(interstitial_adRequest);
        Ad_Show = true;
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Opens StartActivity without finishing and then shows the ad on top of it, so the
                // user lands on the start screen when the ad closes. Clearing Ad_Show stops the
                // pending timers from opening StartActivity a second time.
                // overridePendingTransition(0, 0) turns off the transition animation.
                if (interstitialAd.isLoaded() && Ad_Show == true) {
                    StartScreenWithoutFinish();
                    Ad_Show = false;
                    interstitialAd.show();
                    overridePendingTransition(0, 0);
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Ad_Show) {
                            StartScreen();
                        }
                    }
                }, 3000);

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                finish();
            }
        });
    }

    /**
     * Clears Ad_Show so that both delayed timers skip, and leaves this activity alive until the ad
     * closes.
     */
    private void StartScreenWithoutFinish() {

        Ad_Show = false;
        Intent i = new Intent(SplashScreenActivity.this, StartActivity.class);
        startActivity(i);
    }

    /**
     * Used on every path that opens StartActivity without showing an ad; finish removes the splash
     * from the back stack.
     */
    private void StartScreen() {

        Ad_Show = false;
        Intent i = new Intent(SplashScreenActivity.this, StartActivity.class);
        startActivity(i);
        finish();
    }

    private void DoConsentProcess() {

        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String device_id = md5(android_id).toUpperCase();

        // The consent request is asynchronous. One of the two listener methods below decides what
        // happens next, so nothing after this call can rely on the outcome.
        final ConsentInformation consentInformation = ConsentInformation.getInstance(SplashScreenActivity.this);
        String[] publisherIds = {Constant.admob_pub_id};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.

                // Check is user is from EEA
                if (ConsentInformation.getInstance(SplashScreenActivity.this).isRequestLocationInEeaOrUnknown()) {

                    // User is from EEA
                    Log.e(TAG, "User is from EEA!");
                    FastSave.getInstance().saveBoolean("EEA_USER", true);

                    if (consentStatus == ConsentStatus.PERSONALIZED) {

                        // User wants personalized ads
                        Log.e("Consent Status :", "User approve PERSONALIZED Ads!");

                        ConsentInformation.getInstance(
                                SplashScreenActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                        FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
                        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", false);
                        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);

                        // Even after consent, ads are loaded only when the installer check in
                        // setView found the Play Store; other installs go on without ads.
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false) == true) {
                            ContinueAdsProcess();
                        } else {
                            ContinueWithoutAdsProcess();
                        }

                    } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {

                        // User wants non-personalized ads
                        Log.e(TAG, "User approve NON_PERSONALIZED Ads!");

                        ConsentInformation.getInstance(
                                SplashScreenActivity.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                        FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
                        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", true);
                        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);

                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false) == true) {
                            ContinueAdsProcess();
                        } else {
                            ContinueWithoutAdsProcess();
                        }

                    } else if (consentStatus == ConsentStatus.UNKNOWN) {

                        // User has neither granted nor declined consent
                        Log.e(TAG, "User has neither granted nor declined consent!");
                        ShowAdMobConsentDialog(false);
                    }
                } else {

                    // User is not from EEA
                    Log.e(TAG, "User is not from EEA!");
                    FastSave.getInstance().saveBoolean("EEA_USER", false);

                    // This branch saves no ADS_CONSENT_SET, so each launch outside the EEA goes
                    // through the consent request again before any ads are loaded.
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false) == true) {
                        ContinueAdsProcess();
                    } else {
                        ContinueWithoutAdsProcess();
                    }
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                Log.e("Consent Status :", "Status Failed :" + errorDescription);
                if (FastSave.getInstance().getBoolean("REMOVE_ADS", false) == false) {
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false) == true) {
                        ContinueAdsProcess();
                    } else {
                        ContinueWithoutAdsProcess();
                    }
                } else {
                    ContinueWithoutAdsProcess();
                }
            }
        });
    }

    /**
     * Returns the MD5 digest of string as lowercase hex, two digits per byte. Masking with 0xFF
     * turns a byte of -1 into 255, which gives "ff" instead of the sign-extended "ffffffff". A
     * byte of 0x0A gives "a", which is padded to "0a". The bytes come from the platform default
     * charset. If MD5 is unavailable the method returns an empty string.
     */
    public static final String md5(final String string) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(string.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);

                while (h.length() < 2)
                    h = "0" + h;

                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Shows the four-choice consent dialog. Continue saves personalized consent and loads ads, the
     * non-personalized choice does the same with non-personalized ads, remove ads starts the
     * purchase flow, and exit ends the app. The cancelable argument decides whether back or an
     * outside tap can close the dialog without a choice.
     */
    public void ShowAdMobConsentDialog(boolean cancelable) {

        // TransparentBackground is the style for the dialog window, and the title is removed
        // before the content is set.
        final Dialog eu_consent_dialog = new Dialog(this, R.style.TransparentBackground);
        eu_consent_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        eu_consent_dialog.setContentView(R.layout.eu_consent_custom);
        eu_consent_dialog.setCancelable(cancelable);

        TextView txtAppName, txtCare, txtAskContinue, txtDesc, txtLearnMore, txtContinue, txtIrrelevant, txtRemoveAds, txtExit;

        txtAppName = eu_consent_dialog.findViewById(R.id.eudialog_txt_appname);
        txtCare = eu_consent_dialog.findViewById(R.id.eudialog_txt_care);
        txtAskContinue = eu_consent_dialog.findViewById(R.id.eudialog_txt_askcontinue);
        txtDesc = eu_consent_dialog.findViewById(R.id.eudialog_txt_desc);
        txtLearnMore = eu_consent_dialog.findViewById(R.id.eudialog_lbl_learnmore);
        txtContinue = eu_consent_dialog.findViewById(R.id.eudialog_lbl_continue);
        txtIrrelevant = eu_consent_dialog.findViewById(R.id.eudialog_lbl_irrelevant);
        txtRemoveAds = eu_consent_dialog.findViewById(R.id.eudialog_lbl_removeads);
        txtExit = eu_consent_dialog.findViewById(R.id.eudialog_lbl_exit);

        txtAppName.setTypeface(roboto_font_type);
        txtCare.setTypeface(roboto_font_type);
        txtAskContinue.setTypeface(roboto_font_type);
        txtDesc.setTypeface(roboto_font_type);
        txtLearnMore.setTypeface(roboto_font_type);
        txtContinue.setTypeface(roboto_font_type);
        txtIrrelevant.setTypeface(roboto_font_type);
        txtRemoveAds.setTypeface(roboto_font_type);
        txtExit.setTypeface(roboto_font_type);

        final RelativeLayout continueLayout = eu_consent_dialog.findViewById(R.id.eudialog_rel_continue);
        final RelativeLayout irrelevantLayout = eu_consent_dialog.findViewById(R.id.eudialog_rel_irrelevant);
        final RelativeLayout removeAdsLayout = eu_consent_dialog.findViewById(R.id.eudialog_rel_removeads);
        final RelativeLayout exitLayout = eu_consent_dialog.findViewById(R.id.eudialog_rel_exit);

        String appName = getApplication().getResources().getString(R.string.app_name);
        String desc_data = "You can change your choice anytime for " + appName + " in the app settings.Our partners collect data and use a unique identifier on your device to show you ads.";
        String care_data = "We care about your privacy & data security.We keep this app free by showing ads.";
        String ask_continue_data = "Can we continue to use yor data to tailor ads for you?";
        String learn_more = "Privacy & Policy\nHow App & our partners uses your data!";

        txtAppName.setText(appName);
        txtCare.setText(care_data);
        txtAskContinue.setText(ask_continue_data);
        txtDesc.setText(desc_data);
        txtLearnMore.setText(learn_more);

        continueLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancels the dialog before saving consent. ContinueAdsProcess then loads ads
                // without checking the installer flag, unlike the consent-update callbacks.
                eu_consent_dialog.cancel();
                ConstantMethod.ShowSuccessToast(SplashScreenActivity.this, "Thank you for continue to see personalize ads!");

                ConsentInformation.getInstance(
                        SplashScreenActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
                FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", false);
                FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
                ContinueAdsProcess();
            }
        });

        irrelevantLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                eu_consent_dialog.cancel();
                ConstantMethod.ShowSuccessToast(SplashScreenActivity.this, "Thank you for continue to see non-personalize ads!");

                ConsentInformation.getInstance(
                        SplashScreenActivity.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
                FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", true);
                FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
                ContinueAdsProcess();
            }
        });

        // Closes the dialog, looks up the remove-ads SKU and launches the billing flow for the
        // matching entry. The outcome arrives in onPurchasesUpdated, which either continues
        // without ads or reopens this dialog. If no returned entry matches, no flow is launched.
        removeAdsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                eu_consent_dialog.cancel();

                List<String> skuList = new ArrayList<>();
                skuList.add(Constant.remove_ads_sku);
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                mBillingClient.querySkuDetailsAsync(params.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult,
                                                             List<SkuDetails> skuDetailsList) {
                                for (SkuDetails skuDetails : skuDetailsList) {
                                    String sku = skuDetails.getSku();
                                    String price = skuDetails.getPrice();
                                    if (Constant.remove_ads_sku.equals(sku)) {
                                        BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetails)
                                                .build();
                                        int responseCode = mBillingClient.launchBillingFlow(SplashScreenActivity.this, purchaseParams).getResponseCode();
                                    }

                                }
                            }
                        });
            }
        });

        exitLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                eu_consent_dialog.cancel();
                ExitApp();
            }
        });

        txtLearnMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the privacy policy URL in whatever app handles ACTION_VIEW. The dialog
                // stays open, so the user still has to pick a choice afterwards.
                Intent callIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.privacy_policy_url));
                startActivity(callIntent);
            }
        });

        eu_consent_dialog.show();
    }

    /**
     * Sends the task to the background, finishes the activity and then ends the process. Any
     * pending Handler timers therefore never run.
     */
    private void ExitApp() {

        moveTaskToBack(true);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * The fixed 3-second wait keeps the splash on screen before StartActivity opens on every path
     * without ads.
     */
    private void ContinueWithoutAdsProcess() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StartScreen();
            }
        }, 3000);
    }

    /**
     * Back ends the whole process through ExitApp instead of only closing this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ExitApp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A synchronous query of the purchases the billing client has cached. It returns quietly when
     * the result or its list is null and, apart from REMOVE_ADS, changes no state.
     */
    private void queryPurchases() {

        final Purchase.PurchasesResult purchasesResult =
                mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);

        if (purchasesResult == null) {
            return;
        }

        List<Purchase> mPurchases = purchasesResult.getPurchasesList();
        if (mPurchases == null) {
            return;
        }

        if (!mPurchases.isEmpty()) {
            for (Purchase purchase : mPurchases) {
                if (purchase.getSku().equals(Constant.remove_ads_sku)
                        && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
                }
            }
        }

    }

    /**
     * Returns true at the first purchased remove-ads item. Pending purchases and other SKUs are
     * passed over, and a null or empty list gives false.
     */
    private boolean hasRemoveAdsPurchase(List<Purchase> purchases) {
        if (purchases == null) {
            return false;
        }
        for (Purchase purchase : purchases) {
            if (Constant.remove_ads_sku.equals(purchase.getSku())
                    && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Saves REMOVE_ADS before acknowledging, so the purchase takes effect even if acknowledgement
     * fails. Play Billing refunds purchases that stay unacknowledged, so a purchase not yet
     * acknowledged is acknowledged here, and the response is only logged.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getSku().equals(Constant.remove_ads_sku)
                && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            FastSave.getInstance().saveBoolean("REMOVE_ADS", true);

            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                mBillingClient.acknowledgePurchase(acknowledgeParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        Log.d(TAG, "Acknowledge" + billingResult.getResponseCode());
                    }
                });
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
            Toast.makeText(SplashScreenActivity.this, "1", Toast.LENGTH_SHORT).show();
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d(TAG, "User Canceled" + billingResult.getResponseCode());
            Toast.makeText(SplashScreenActivity.this, "1", Toast.LENGTH_SHORT).show();
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
            Toast.makeText(SplashScreenActivity.this, "1", Toast.LENGTH_SHORT).show();
        } else {
            // Handle any other error msgs
            Toast.makeText(SplashScreenActivity.this, "1", Toast.LENGTH_SHORT).show();
        }
        // The consent dialog was closed for this purchase flow: go on without ads once remove-ads
        // is owned, otherwise ask again.
        if (FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            ContinueWithoutAdsProcess();
        } else {
            ShowAdMobConsentDialog(false);
        }

    }


}
