/*
 * Drives the splash screen through each launch route and checks where it leads: offline straight
 * to the start screen, the consent dialog on a first launch with each of its four choices, a
 * stored consent on the next launch, and a held remove-ads purchase that wins over a missing
 * consent. launch() builds a fresh splash, and consentDialog() waits and then returns the dialog,
 * failing if none is showing. The request counter on AdRequest shows whether a route asked for ads
 * at all. A last test covers the splash's md5 helper.
 */
package com.valnetor.autorap.merge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.AdRequest;
import com.valnetor.autorap.merge.Activity.SplashScreenActivity;
import com.valnetor.autorap.merge.Activity.StartActivity;
import com.valnetor.autorap.merge.Utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 1, the launch, and job 2, the consent dialog. */
public class LaunchTest extends UserFlow {

    private SplashScreenActivity launch() {
        return Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    }

    /**
     * Waits five idle steps before taking the latest dialog, so a dialog shown later than that
     * would not be found; the test fails if the dialog it gets is not showing.
     */
    private Dialog consentDialog() {
        idle(5);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void offlineLaunchGoesToTheStartScreenWithoutAds() throws Exception {
        offline();
        SplashScreenActivity splash = launch();
        // Seven idle steps leave nothing started and the eighth opens the start screen, so the
        // offline delay ends after the seventh step and no later than the eighth.
        idle(7);
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(1);
        assertTrue(next() instanceof StartActivity);
        assertTrue(splash.isFinishing());
        assertEquals(0, AdRequest.requestsForTest);
    }

    @Test
    public void firstLaunchAsksForConsentAndContinueStoresIt() throws Exception {
        launch();
        Dialog dialog = consentDialog();
        assertEquals("Auto Rap", ((TextView) dialog.findViewById(R.id.eudialog_txt_appname)).getText().toString());
        dialog.findViewById(R.id.eudialog_rel_continue).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(FastSave.getInstance().getBoolean(Constant.ADS_CONSENT_SET_KEY, false));
        // The default here is true, so a missing key would also fail: Continue has to store false
        // for non-personalized ads.
        assertFalse(FastSave.getInstance().getBoolean(Constant.SHOW_NON_PERSONALIZE_ADS_KEY, true));
        idle(4);
        // One request after Continue; the second launch below adds exactly one more, bringing the
        // count to 2.
        assertEquals(1, AdRequest.requestsForTest);
        assertTrue(next() instanceof StartActivity);

        // The next launch finds the consent stored: the interstitial's way, no dialog.
        launch();
        idle(8);
        assertEquals(2, AdRequest.requestsForTest);
        assertTrue(next() instanceof StartActivity);
    }

    @Test
    public void consentDialogOtherChoices() throws Exception {
        launch();
        Dialog dialog = consentDialog();
        // Learn more opens the privacy policy as a view intent.
        dialog.findViewById(R.id.eudialog_lbl_learnmore).performClick();
        Intent learnMore = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, learnMore.getAction());
        assertEquals(Constant.privacy_policy_url, learnMore.getDataString());

        dialog.findViewById(R.id.eudialog_rel_irrelevant).performClick();
        // Unlike Continue above, this choice stores true for non-personalized ads.
        assertTrue(FastSave.getInstance().getBoolean(Constant.SHOW_NON_PERSONALIZE_ADS_KEY, false));
        assertTrue(FastSave.getInstance().getBoolean(Constant.ADS_CONSENT_SET_KEY, false));
        idle(4);
        assertTrue(next() instanceof StartActivity);
    }

    @Test
    public void consentDialogRemoveAds() throws Exception {
        launch();
        consentDialog().findViewById(R.id.eudialog_rel_removeads).performClick();
        // No approval was set, so this purchase flow ends unpaid.
        idle(1);
        // Unpaid: nothing is owned and the choice is asked again.
        assertFalse(FastSave.getInstance().getBoolean(Constant.REMOVE_ADS_KEY, false));
        // consentDialog() must find a showing dialog again, so the unpaid choice leads back to the
        // dialog.
        Dialog again = consentDialog();

        // The approval is set just before the second click because it covers only the next
        // purchase flow.
        BillingClient.approveNextPurchaseForTest();
        again.findViewById(R.id.eudialog_rel_removeads).performClick();
        idle(1);
        assertTrue(FastSave.getInstance().getBoolean(Constant.REMOVE_ADS_KEY, false));
        idle(3);
        assertTrue(next() instanceof StartActivity);
        // Neither pass asked for an ad.
        assertEquals(0, AdRequest.requestsForTest);
    }

    @Test
    public void consentDialogExitEndsTheProcess() {
        SplashScreenActivity splash = launch();
        Dialog dialog = consentDialog();
        // Keeps the current manager so finally can put it back; otherwise later tests in the same
        // JVM would keep a manager that throws on every exit.
        SecurityManager before = System.getSecurityManager();
        // checkPermission is left empty so every other check passes; only checkExit throws, and it
        // carries the status so the catch can check it was 0.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.findViewById(R.id.eudialog_rel_exit).performClick();
            // Reached only if the click returns without calling System.exit.
            fail("the app did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // Even with the exit intercepted, the splash is already finishing.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void routeOrderPurchaseBeforeStoredFlagsAndConsent() throws Exception {
        // A PENDING purchase is not owned: the consent lookup still runs.
        BillingClient.holdPurchaseForTest(Constant.remove_ads_sku, Purchase.PurchaseState.PENDING, false);
        launch();
        // The toast shows within the first idle step, before the dialog that consentDialog() waits
        // for.
        idle(1);
        assertEquals("not purchased", ShadowToast.getTextOfLatestToast());
        consentDialog();
        assertFalse(FastSave.getInstance().getBoolean(Constant.REMOVE_ADS_KEY, false));

        // An owned purchase wins over the missing consent: no dialog, no ads, start in 5 + 3 s.
        BillingClient.holdPurchaseForTest(Constant.remove_ads_sku, Purchase.PurchaseState.PURCHASED, true);
        // Kept from the first pass: assertSame below proves the second launch showed no new
        // dialog.
        Dialog old = ShadowDialog.getLatestDialog();
        launch();
        idle(1);
        assertEquals("already purchased", ShadowToast.getTextOfLatestToast());
        // One step plus seven gives the 5 + 3 s named above.
        idle(7);
        assertSame(old, ShadowDialog.getLatestDialog());
        assertTrue(FastSave.getInstance().getBoolean(Constant.REMOVE_ADS_KEY, false));
        assertTrue(next() instanceof StartActivity);
        assertEquals(0, AdRequest.requestsForTest);
    }

    @Test
    public void md5PadsEveryByteToTwoDigits() {
        // The expected value has 32 hex digits, two for each byte of the 16-byte digest; a byte
        // written without its leading zero would shorten the result and fail the comparison.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", SplashScreenActivity.md5(""));
    }
}
