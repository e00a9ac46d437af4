/*
 * Builds, from a sound given up front, the intent that starts MusicPlayer with that sound attached
 * as an extra.
 */
package com.ralroza.mp3editor.utils;

import android.content.Intent;

import com.ralroza.mp3editor.MainApplication;
import com.ralroza.mp3editor.activity.MusicPlayer;
import com.ralroza.mp3editor.model.SoundDetail;

/**
 * The intent that opens MusicPlayer on one sound.
 */
public class PlayerIntentBuilder {
    private final SoundDetail sound;

    public PlayerIntentBuilder(SoundDetail sound) {
        this.sound = sound;
    }

    public Intent build() {
        // Uses the application instance as the context, so the caller passes none and can build
        // the intent outside an activity.
        return new Intent(MainApplication.getInstance(), MusicPlayer.class)
                .putExtra(MusicPlayer.EXTRA_SOUND_DETAIL, sound);
    }
}
