/*
 * Opens each go-pro paywall screen as the home screen does, through MainActivity.launchPaywall,
 * and starts the intent that call queued. It then checks the shown prices, the hand-off of the
 * preloaded rewarded-ad loader, and what the buy, restore and close buttons do. Each open idles a
 * second so that products can load.
 */
package com.ralroza.mp3editor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.ralroza.mp3editor.AppHost;
import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.paywalls.Paywalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import ads.AdLoaderHolder;
import config.ConfigManager;

@RunWith(RobolectricTestRunner.class)
public class GoProScreensTest {

    /** Opens the named paywall from the home screen as launchPaywall does, and lets it load. */
    private static Activity open(String name) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.launchPaywall(new Paywalls.Paywall(name), "test", ConfigManager.getCurrentSource(home), null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        Activity screen = AppHost.start(intent);
        // idleFor moves the looper's clock one second ahead, so delayed tasks run as well, unlike
        // a plain idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    @Test
    public void eachScreenShowsTheStoreProductsPrices() {
        String[] names = {"go_pro", "go_pro2", "go_pro3", "go_pro4", "go_pro5", "go_pro6"};
        for (String name : names) {
            Activity screen = open(name);
            // The texts are joined so that a failed assertion prints everything the screen showed.
            String texts = String.join("\n", AppHost.visibleTexts(screen));
            // The stand-in's current offering sells a year for $19.99 with three free days.
            assertTrue(name + ": " + texts, texts.contains("$19.99") && texts.contains("3 days"));
        }
    }

    @Test
    public void goPro4AttachesTheLoaderPreloadedForTheNextPaywall() {
        // A fresh home's canShowRewardedAd must fill AdLoaderHolder.adLoader. go_pro4 must then
        // reuse that same loader object and register its own reward listener on it.
        Robolectric.buildActivity(MainActivity.class).setup().get().canShowRewardedAd();
        assertNotNull(AdLoaderHolder.adLoader);
        GoPro4Activity screen = (GoPro4Activity) open("go_pro4");
        assertSame(AdLoaderHolder.adLoader, screen.rewardAdManager);
        assertSame(screen.rewardListener, screen.rewardAdManager.getListener());
    }

    @Test
    public void buyFailsRestoreFindsNoPurchaseAndCloseCancels() {
        Activity screen = open("go_pro2");
        // Buying answers with the paywall error toast; restoring shows the no-purchase dialog,
        // which is dismissed before the close button is tried.
        screen.findViewById(R.id.goProButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.paywall_error), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.restorePurchase).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.go_pro_no_purchase_found_title), shadowOf(dialog).getTitle().toString());
        dialog.dismiss();

        screen.findViewById(R.id.closeButton).performClick();
        assertTrue(screen.isFinishing());
        // Closing must cancel, and the user must still be free.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(!ConfigManager.isProUser(screen));
    }
}
