/*
 * Checks the launcher's first-run path: the upsell comes first, closing it reaches MainActivity
 * with its studio label, and a second launch goes straight to MainActivity, so the upsell shows
 * only once.
 */
package com.ralroza.mp3editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralroza.mp3editor.activity.MainActivity;
import com.ralroza.mp3editor.activity.NueUpsellActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherShowsUpsellOnceThenReachesHomeScreen() {
        Activity upsell = AppHost.launch();
        assertEquals(NueUpsellActivity.class, upsell.getClass());
        upsell.findViewById(R.id.slideClose).performClick();
        Activity home = AppHost.follow(upsell);
        assertEquals(MainActivity.class, home.getClass());
        assertTrue(AppHost.visibleTexts(home).contains(home.getString(R.string.my_studio)));

        assertEquals(MainActivity.class, AppHost.launch().getClass());
    }
}
