/*
 * Checks the first-start upsell screen. Launching the app shows its first slide, and the pager
 * moves to the third one. Starting a trial there answers with the paywall error, leaves the user
 * free and opens nothing else. Pausing and stopping the screen finishes it without starting the
 * home screen.
 */
package com.ralroza.mp3editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ralroza.mp3editor.activity.NueUpsellActivity;

import config.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NueUpsellTest {
    @Test
    public void slidesSwipeAndTrialAnswersUnpaid() {
        // On a fresh start the launcher path ends on the upsell; the cast fails if it ends
        // anywhere else.
        NueUpsellActivity upsell = (NueUpsellActivity) AppHost.launch();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppHost.visibleTexts(upsell).contains(upsell.getString(R.string.nue_slide_1_title)));

        ViewPager pager = upsell.findViewById(R.id.pager);
        // Item index 2 is the third slide, and pageName counts from one, hence "3".
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", upsell.pageName);
        assertTrue(AppHost.visibleTexts(upsell).contains(upsell.getString(R.string.nue_slide_3_title)));
        assertTrue(AppHost.visibleTexts(upsell).contains(upsell.getString(R.string.nue_close)));

        View trial = upsell.findViewById(R.id.startTrialButton);
        assertTrue(trial.isShown());
        trial.performClick();
        // follow returns the same activity because the failed trial starts no new screen.
        Activity after = AppHost.follow(upsell);
        assertEquals(upsell.getString(R.string.paywall_error), ShadowToast.getTextOfLatestToast());
        assertFalse(ConfigManager.isProUser(upsell));
        assertEquals(upsell, after);
        assertFalse(upsell.isFinishing());
        assertNull(shadowOf(upsell).getNextStartedActivity());
    }

    @Test
    public void leavingTheUpsellFinishesItWithoutGoingHome() {
        ActivityController<NueUpsellActivity> upsell = Robolectric.buildActivity(NueUpsellActivity.class).setup();
        // Only pause and stop are driven, with no finish call, so the activity itself must finish
        // and start nothing.
        upsell.pause().stop();
        assertTrue(upsell.get().isFinishing());
        assertNull(shadowOf(upsell.get()).getNextStartedActivity());
    }
}
