/*
 * Tests for the tools that take more than one input: the merger, the mixer with its preview
 * player, and video-to-audio. Each test starts the screen through ToolDriver and makes its inputs
 * with ffmpeg. It picks them through the picker dialog, sets the controls and saves under a typed
 * name. It then checks the written file with ffprobe measures of length, pitch or loudness. Under
 * Robolectric the main looper moves only when a test idles it, so waits are explicit.
 */
package com.ralroza.mp3editor.activity;

import static com.ralroza.mp3editor.activity.ToolDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralroza.mp3editor.AppHost;
import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.utils.DurationFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SeveralInputsToolsTest {

    @Test
    public void mergerJoinsTheSoundsInTheDraggedOrder() {
        MusicMerger tool = start(MusicMerger.class);
        // The three tones last 2, 3 and 4 seconds at distinct pitches, so each segment of the
        // output can be told apart by its frequency.
        pick(tool, tone("low.mp3", 300, 2), tone("middle.mp3", 600, 3), tone("high.mp3", 900, 4));
        dragFirstRowBelowTheSecond(tool);
        save(tool, "merged");
        String out = output("Merger", "merged.mp3").getPath();
        // The total is 2 + 3 + 4 = 9 s whatever the order, so only the frequency checks test the
        // drag.
        assertEquals(9.0, duration(out), 0.15);
        // After the drag the order is middle (0–3 s), low (3–5 s), high (5–9 s). Each check
        // samples one second inside a segment, e.g. 3.5 to 4.5 s lies within low's 3–5 s.
        assertEquals(600, frequency(out, 1, 1), 20);
        assertEquals(300, frequency(out, 3.5, 1), 20);
        assertEquals(900, frequency(out, 6.5, 1), 20);
    }

    /**
     * Simulates a finger on row 0's drag handle. A down at the handle's centre is followed by ten
     * moves of a tenth of 1.2 row heights each, then an up 1.2 row heights lower, past one full
     * row.
     */
    private static void dragFirstRowBelowTheSecond(MusicMerger tool) {
        View row = tool.mMergerList.findViewHolderForAdapterPosition(0).itemView;
        View handle = row.findViewById(R.id.iv_drag_handle);
        int[] at = new int[2];
        // Window coordinates are used because the events are sent to the decor view, which spans
        // the whole window.
        handle.getLocationInWindow(at);
        float x = at[0] + handle.getWidth() / 2f;
        float y = at[1] + handle.getHeight() / 2f;
        View window = tool.getWindow().getDecorView();
        // All events share one down time so they form a single gesture. Event times step by 20 ms
        // to match the idling between them.
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20L, MotionEvent.ACTION_MOVE, x,
                    y + i * row.getHeight() * 1.2f / 10, 0));
            // Idling 20 ms between moves lets posted main-thread work run before the next move
            // arrives.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, x,
                y + row.getHeight() * 1.2f, 0));
        // A second of idling lets the drop finish before the test saves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void mixerFollowsTheDurationRuleAndVolumes() {
        MusicMixer tool = start(MusicMixer.class);
        String first = tone("first.mp3", 440, 2);
        pick(tool, first, tone("second.mp3", 660, 4));
        assertEquals(View.VISIBLE, tool.mGroupContent.getVisibility());
        // The first sound is set to 50 and the second is muted at 0. The output level therefore
        // comes from the first sound alone, and the test expects progress 50 to halve it.
        tool.mVolumeSeekBar1.setProgress(50);
        tool.mVolumeSeekBar2.setProgress(0);
        // With rb_first the output takes the first sound's length: 2 s rather than the second's 4
        // s.
        tool.mRgDuration.check(R.id.rb_first);
        save(tool, "mix");
        String out = output("Mixer", "mix.mp3").getPath();
        assertEquals(2.0, duration(out), 0.1);
        // Compares the RMS of the mix to the RMS of the first input over the same 0.5–1.5 s
        // window. A ratio of 0.5 ± 0.05 means half amplitude.
        assertEquals(0.5, level(out, 0.5, 1) / level(first, 0.5, 1), 0.05);
    }

    @Test
    public void mixerPlayerPlaysThePreview() {
        MusicMixer tool = start(MusicMixer.class);
        String first = tone("first.mp3", 440, 2);
        String second = tone("second.mp3", 660, 4);
        // Registers 2000 and 4000 ms lengths with Robolectric's MediaPlayer shadow, which has no
        // real media to read them from.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first), new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second), new ShadowMediaPlayer.MediaInfo(4000, 0));
        pick(tool, first, second);
        tool.findViewById(R.id.btn_play).performClick();
        // The play button launches MixerPlayer by intent, and AppHost.start builds that activity
        // from the captured intent.
        Intent next = shadowOf(tool).getNextStartedActivity();
        MixerPlayer player = (MixerPlayer) AppHost.start(next);
        // The player shows 4000 ms, the longer of the two sounds.
        assertEquals(DurationFormatter.format(4000), player.mTimeDuration.getText().toString());
        player.mButton.performClick();
        // 1.5 s of looper time should move playback past 1 s. The test checks this on both the
        // clock text and the seek bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNotEquals(DurationFormatter.format(0), player.mTimeCurrent.getText().toString());
        assertTrue(player.mSeekBar.getProgress() >= 1000);
    }

    @Test
    public void video2AudioWritesTheSoundOfTheVideo() {
        Video2Audio tool = start(Video2Audio.class);
        // A 3 s test video with a sine soundtrack, using mpeg4 video and AAC audio; -shortest ends
        // both streams together. sound() also registers its length with the metadata shadow.
        String video = sound("clip.mp4", "testsrc=duration=3:size=160x120:rate=10", "-f", "lavfi", "-i",
                "sine=duration=3", "-shortest", "-c:v", "mpeg4", "-c:a", "aac");
        // This screen opens a VideoPickerDialog rather than the SoundPickerDialog that
        // ToolDriver.pick looks for, so the picking is done inline.
        tool.mFab.performClick();
        idle();
        ((com.ralroza.mp3editor.fragment.VideoPickerDialog) tool.getSupportFragmentManager()
                .findFragmentByTag("VideoPickerDialog")).onFilesPicked(new String[]{video});
        idle();
        save(tool, "clip sound");
        String out = output("Video2Audio", "clip sound.mp3").getPath();
        // The output must be an MP3 stream and keep the video's 3 s length.
        assertEquals("mp3", probe(out, "stream=codec_name"));
        assertEquals(3.0, duration(out), 0.15);
    }
}
