/*
 * Checks the pro gate in front of the Advanced tools: from the home screen it opens the advanced
 * screen, taps the mixer button and reads which activity that tap started.
 */
package com.ralroza.mp3editor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ralroza.mp3editor.AppHost;
import com.ralroza.mp3editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.ConfigManager;

/** The pro check behind each Advanced tool, reached from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ProCheckTest {

    private static Activity openAdvancedFeatures() {
        Activity home = AppHost.launchHome();
        home.findViewById(R.id.btn_advanced).performClick();
        // The advanced screen is started from the intent home queued, without follow, so whatever
        // it starts stays queued for the test to read.
        return AppHost.start(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void freeUserGetsThePaywallAndNoTool() {
        Activity advanced = openAdvancedFeatures();
        advanced.findViewById(R.id.btn_mixer).performClick();
        // A free user gets GoProActivity and nothing after it, so the mixer never opens.
        Intent next = shadowOf(advanced).getNextStartedActivity();
        assertEquals(GoProActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(advanced).getNextStartedActivity());
    }

    @Test
    public void proUserGetsTheToolOnceStorageIsGranted() {
        Application app = RuntimeEnvironment.getApplication();
        // Pro only as a test may set it.
        ConfigManager.setPro(app, true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity advanced = openAdvancedFeatures();
        advanced.findViewById(R.id.btn_mixer).performClick();
        Intent next = shadowOf(advanced).getNextStartedActivity();
        assertEquals(MusicMixer.class.getName(), next.getComponent().getClassName());
    }
}
