package com.valnetor.autorap.merge;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valnetor.autorap.merge.Activity.MyWorkActivity;
import com.valnetor.autorap.merge.Activity.SplashScreenActivity;
import com.valnetor.autorap.merge.Activity.StartActivity;
import com.valnetor.autorap.merge.Utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 14: each screen asks for ads only when the stored flags and the consent allow them. */
public class AdsTest extends UserFlow {

    /**
     * FastSave is a singleton, so every call in this class reads and writes the same stored flags.
     */
    private static FastSave store() {
        return FastSave.getInstance();
    }

    @Test
    public void storeUserGetsNativeAndBannerRequests() throws Exception {
        installedFromPlayStore();
        StartActivity start = startScreen();
        // The counter includes every ad request built so far in this test, so one extra request on
        // the way to the start screen changes it.
        assertEquals(3, AdRequest.requestsForTest);
        assertEquals(View.VISIBLE, start.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(View.VISIBLE, start.findViewById(R.id.addfree).getVisibility());
        assertTrue(((ViewGroup) start.findViewById(R.id.ad_layout_banner)).getChildAt(0) instanceof AdView);

        // Back on the start screen, the banner is replaced, not stacked.
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().pause().resume().get();
        // Pausing and resuming runs onResume again. Exactly one child means the old banner was
        // removed before the new one was added.
        assertEquals(1, ((ViewGroup) again.findViewById(R.id.ad_layout_banner)).getChildCount());
    }

    private void assertHidden(StartActivity start) {
        assertEquals(View.GONE, start.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.ad_layout_banner).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.addfree).getVisibility());
    }

    /** A launch that goes on without the consent dialog: neither the splash nor the start screen asks for an ad. */
    private void assertLaunchHidden() throws Exception {
        // Reset here so the zero checked below counts only this launch and not the earlier steps.
        AdRequest.requestsForTest = 0;
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The splash starts the next screen only after its full wait, and eight seconds covers it.
        idle(8);
        assertHidden(next());
        assertEquals(0, AdRequest.requestsForTest);
    }

    @Test
    public void adsAreHiddenWhenSideLoadedRemovedOrOffline() throws Exception {
        // Side-loaded: the consent's interstitial is the only request, the start screen asks for none.
        assertHidden(startScreen());
        assertEquals(1, AdRequest.requestsForTest);
        installedFromPlayStore();
        store().saveBoolean(Constant.REMOVE_ADS_KEY, true);
        assertLaunchHidden();
        // The flag is cleared before going offline, so the offline run shows the network check on
        // its own.
        store().saveBoolean(Constant.REMOVE_ADS_KEY, false);
        offline();
        assertLaunchHidden();
    }

    @Test
    public void eeaUserWithoutConsentIsLookedUpAgain() {
        store().saveBoolean(Constant.EEA_USER_KEY, true);
        installedFromPlayStore();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Undecided: nothing is stored and no ad is asked for.
        Robolectric.buildActivity(MyWorkActivity.class).setup();
        idle(1);
        // While the status is undecided, this key must stay false so the lookup runs again on the
        // next screen.
        assertFalse(store().getBoolean(Constant.ADS_CONSENT_SET_KEY, false));
        assertEquals(0, AdRequest.requestsForTest);

        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        Robolectric.buildActivity(MyWorkActivity.class).setup();
        idle(1);
        assertTrue(store().getBoolean(Constant.ADS_CONSENT_SET_KEY, false));
        assertTrue(store().getBoolean(Constant.SHOW_NON_PERSONALIZE_ADS_KEY, false));
        assertTrue(store().getBoolean(Constant.EEA_USER_KEY, false));

        // With consent stored, the next screen asks for its native ad and interstitial.
        Robolectric.buildActivity(MyWorkActivity.class).setup();
        assertEquals(2, AdRequest.requestsForTest);
    }
}
