/*
 * Static helpers the screens share for typeface, navigation bar colour, connectivity, toasts and
 * ad consent. Font_family has to run before any screen reads tf; each call loads the font from
 * assets again and replaces the field. DoConsentProcess returns at once, and its listener writes
 * the consent flags to FastSave later.
 */
package com.valnetor.autorap.merge.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.valnetor.autorap.merge.R;

public class ConstantMethod {

    /**
     * Null until Font_family first runs.
     */
    public static Typeface tf;

    public static void Font_family(Context context) {
        tf = Typeface.createFromAsset(context.getAssets(), Constant.roboto_font_path);
    }

    public static void BottomNavigationColor(Activity activity) {
        // Window.setNavigationBarColor needs API 21 or later.
        activity.getWindow().setNavigationBarColor(activity.getResources().getColor(R.color.colorPrimaryDark));
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // All four checks must pass. With no active network, info is null and the result is false.
        return info != null && info.isConnectedOrConnecting() && info.isAvailable() && info.isConnected();
    }

    public static void ShowSuccessToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The consent lookup of a screen whose EEA user has no stored consent. A decided status stores
     * the same flags as the splash screen does; an undecided status or a failed lookup stores
     * nothing, so the splash screen asks again at the next launch.
     */
    public static void DoConsentProcess(final Context context, Activity activity) {
        String[] publisherIds = {Constant.admob_pub_id};
        ConsentInformation.getInstance(context).requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // Also true when the location cannot be determined, so an unknown location is
                // treated as EEA.
                boolean eea = ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown();
                // Written on every successful lookup, whatever the status, including for users
                // outside the EEA.
                FastSave.getInstance().saveBoolean(Constant.EEA_USER_KEY, eea);
                // Only an EEA user with a decided status gets the ad flags. PERSONALIZED stores
                // the non-personalised flag as false and NON_PERSONALIZED stores it as true; both
                // clear the remove-ads flag and mark consent as set. UNKNOWN, or a location
                // outside the EEA, writes nothing more.
                if (eea && consentStatus != ConsentStatus.UNKNOWN) {
                    FastSave.getInstance().saveBoolean(Constant.REMOVE_ADS_KEY, false);
                    FastSave.getInstance().saveBoolean(Constant.SHOW_NON_PERSONALIZE_ADS_KEY,
                            consentStatus == ConsentStatus.NON_PERSONALIZED);
                    FastSave.getInstance().saveBoolean(Constant.ADS_CONSENT_SET_KEY, true);
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // A failed lookup is only logged, and no flag is written.
                Log.e("Consent Status :", "Status Failed :" + errorDescription);
            }
        });
    }
}
