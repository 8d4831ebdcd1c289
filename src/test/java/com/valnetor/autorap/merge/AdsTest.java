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
import com.valnetor.autorap.merge.Activity.StartActivity;
import com.valnetor.autorap.merge.Utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 14: each screen asks for ads only when the stored flags and the consent allow them. */
public class AdsTest extends UserFlow {

    private static FastSave store() {
        return FastSave.getInstance();
    }

    @Test
    public void storeUserGetsNativeAndBannerRequests() throws Exception {
        store().saveBoolean(Constant.GOOGLE_PLAY_STORE_USER_KEY, true);
        StartActivity start = startScreen();
        assertEquals(3, AdRequest.requestsForTest);
        assertEquals(View.VISIBLE, start.findViewById(R.id.ad_layout).getVisibility());
        assertTrue(((ViewGroup) start.findViewById(R.id.ad_layout_banner)).getChildAt(0) instanceof AdView);
    }

    private void assertHidden() {
        AdRequest.requestsForTest = 0;
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(0, AdRequest.requestsForTest);
        assertEquals(View.GONE, start.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.ad_layout_banner).getVisibility());
    }

    @Test
    public void adsAreHiddenWhenRemovedOfflineOrNotAStoreUser() {
        assertHidden();
        store().saveBoolean(Constant.GOOGLE_PLAY_STORE_USER_KEY, true);
        store().saveBoolean(Constant.REMOVE_ADS_KEY, true);
        assertHidden();
        store().saveBoolean(Constant.REMOVE_ADS_KEY, false);
        offline();
        assertHidden();
    }

    @Test
    public void eeaUserWithoutConsentIsLookedUpAgain() {
        store().saveBoolean(Constant.EEA_USER_KEY, true);
        store().saveBoolean(Constant.GOOGLE_PLAY_STORE_USER_KEY, true);
        // Undecided: nothing is stored and no ad is asked for.
        Robolectric.buildActivity(MyWorkActivity.class).setup();
        idle(1);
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
