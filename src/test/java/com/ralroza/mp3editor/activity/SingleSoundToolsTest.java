/*
 * Tests for the tools that process a single sound: convert, compress, reverse, speed, volume,
 * pitch, fade and ID3 tags. Each test picks an ffmpeg-made input, sets the tool's controls as a
 * user would and saves under a name. It then reads the written file back through ffprobe or
 * through decoded samples.
 */
package com.ralroza.mp3editor.activity;

import static com.ralroza.mp3editor.activity.ToolDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralroza.mp3editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SingleSoundToolsTest {

    @Test
    public void converterWritesTheChosenFormat() {
        MusicConverter tool = start(MusicConverter.class);
        // The input is at 48 kHz so the FLAC check below can tell a kept input rate from some
        // other rate.
        pick(tool, sound("in.mp3", "sine=duration=2", "-ar", "48000"));
        // The title field shows the picked file's name without its extension.
        assertEquals("in", tool.mAudioTitleTextView.getText().toString());
        tool.mFormatRadioGroup.check(R.id.format_wav);
        // save returns the toast text, so this line checks the success message.
        assertEquals(string(R.string.msg_saved_to_studio), save(tool, "converted"));
        // pcm_s16le is signed 16-bit little-endian PCM, the codec of a plain WAV file.
        assertEquals("pcm_s16le", probe(output("Converter", "converted.wav").getPath(), "stream=codec_name"));
        // The name dialog offers a sample rate for WAV only: FLAC keeps the input's.
        tool.mFormatRadioGroup.check(R.id.format_flac);
        // The name is the same but the extension differs, so this output does not collide with the
        // WAV.
        save(tool, "converted");
        assertEquals("48000", probe(output("Converter", "converted.flac").getPath(), "stream=sample_rate"));
    }

    @Test
    public void compressorWritesTheChosenBitrateRateAndChannels() {
        MusicCompressor tool = start(MusicCompressor.class);
        // The input differs from each target setting (stereo, 48 kHz, 192k), so every assertion
        // below proves a change was made.
        pick(tool, sound("in.mp3", "sine=duration=2", "-ac", "2", "-ar", "48000", "-b:a", "192k"));
        tool.mBitrateGroup.check(R.id.bitrate_64);
        tool.mSampleGroup.check(R.id.sample_rate_16000);
        tool.mChannelGroup.check(R.id.channel_mono);
        save(tool, "small");
        String out = output("Compressor", "small.mp3").getPath();
        assertEquals("16000", probe(out, "stream=sample_rate"));
        assertEquals("1", probe(out, "stream=channels"));
        // ffprobe reports the stream bit rate in bits per second, hence 64000 for the 64 kbit/s
        // choice.
        assertEquals("64000", probe(out, "stream=bit_rate"));
    }

    @Test
    public void reverseWritesTheSoundBackwards() {
        MusicReverse tool = start(MusicReverse.class);
        // A 3 s sine faded in over its whole length grows from silence to full volume. Reversed,
        // it starts loud and ends quiet.
        pick(tool, sound("in.mp3", "sine=duration=3", "-af", "afade=t=in:d=3"));
        save(tool, "reversed");
        String out = output("Reverse", "reversed.mp3").getPath();
        // Compares the RMS over 0.1–0.4 s with the RMS over 2.5–2.8 s. The loud start must exceed
        // four times the quiet end.
        assertTrue(level(out, 0.1, 0.3) > 4 * level(out, 2.5, 0.3));
    }

    @Test
    public void speedChangerScalesTheDuration() {
        SpeedChanger tool = start(SpeedChanger.class);
        pick(tool, tone("in.mp3", 440, 4));
        // The test expects progress 15 to mean 2.0x, as the label confirms. A 4 s input then plays
        // in 2 s.
        tool.mSpeedSeekBar.setProgress(15);
        assertEquals("Speed: 2.0x", tool.mTvSpeed.getText().toString());
        save(tool, "fast");
        assertEquals(2.0, duration(output("Speed", "fast.mp3").getPath()), 0.1);
    }

    @Test
    public void volumeChangerMakesItLouder() {
        VolumeChanger tool = start(VolumeChanger.class);
        // The input is at a quarter of full volume, which leaves headroom for doubling without
        // clipping.
        String in = sound("in.mp3", "sine=duration=2", "-af", "volume=0.25");
        pick(tool, in);
        // Progress 20 is expected to double the level: the RMS ratio over 0.5–1.5 s must be 2 ±
        // 0.1.
        tool.mVolumeSeekBar.setProgress(20);
        save(tool, "loud");
        assertEquals(2.0, level(output("Volume", "loud.mp3").getPath(), 0.5, 1) / level(in, 0.5, 1), 0.1);
    }

    @Test
    public void pitchChangerShiftsThePitchAtTheSameSpeed() {
        PitchChanger tool = start(PitchChanger.class);
        pick(tool, tone("in.mp3", 440, 2));
        // Progress 24 is expected to raise 440 Hz by an octave to 880 Hz while the 2 s length
        // stays the same.
        tool.mPitchSeekBar.setProgress(24);
        save(tool, "high");
        String out = output("Pitch", "high.mp3").getPath();
        assertEquals(880, frequency(out, 0.5, 1), 40);
        assertEquals(2.0, duration(out), 0.1);
    }

    @Test
    public void fadeOfZeroSecondsLeavesTheStartAndFadesTheEnd() {
        MusicFade tool = start(MusicFade.class);
        pick(tool, tone("in.mp3", 440, 6));
        // The tone lasts 6 s with no fade-in and a 2 s fade-out. The start must match the middle
        // within a tenth. The 5.7–5.9 s window, late in the fade, must be below a fifth of the
        // middle.
        tool.mFadeInSeekBar.setProgress(0);
        tool.mFadeOutSeekBar.setProgress(2);
        save(tool, "faded");
        String out = output("Fade", "faded.mp3").getPath();
        double middle = level(out, 2.5, 1);
        assertEquals(middle, level(out, 0.1, 0.2), middle / 10);
        assertTrue(level(out, 5.7, 0.2) < middle / 5);
    }

    @Test
    public void id3TaggerSetsTheTags() {
        Id3Tagger tool = start(Id3Tagger.class);
        pick(tool, tone("in.mp3", 440, 1));
        // The title field is prefilled from the picked file's name.
        assertEquals("in", tool.mEtId3Title.getText().toString());
        tool.mEtId3Title.setText("Song");
        tool.mEtId3Artist.setText("Singer");
        tool.mEtId3Album.setText("Record");
        tool.mEtId3Composer.setText("Writer");
        tool.mEtId3Year.setText("2020");
        save(tool, "tagged");
        String out = output("Tagger", "tagged.mp3").getPath();
        // The five tags are joined with | and compared in one assertion, so a failure shows all of
        // them together.
        assertEquals("Song|Singer|Record|Writer|2020", String.join("|", probe(out, "format_tags=title").trim(),
                probe(out, "format_tags=artist"), probe(out, "format_tags=album"),
                probe(out, "format_tags=composer"), probe(out, "format_tags=date")));
    }
}
