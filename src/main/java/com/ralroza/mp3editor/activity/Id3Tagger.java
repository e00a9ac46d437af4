/*
 * Writes a copy of an MP3 with new tags by having FFmpeg copy its streams unchanged into a new
 * file and add metadata. When a sound is picked, its current tags are read with
 * MediaMetadataRetriever and placed in the fields. checkSettings then accepts only an empty or
 * four-digit year, and buildCommand turns the trimmed field texts into -metadata arguments.
 */
package com.ralroza.mp3editor.activity;

import android.media.MediaMetadataRetriever;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.model.SoundDetail;

import storage.StoragePaths;

/**
 * Writes a copy of the picked MP3 with the title, artist, album, composer and year typed in.
 */
public class Id3Tagger extends BaseToolActivity {
    public EditText mEtId3Title;
    public EditText mEtId3Artist;
    public EditText mEtId3Album;
    public EditText mEtId3Composer;
    public EditText mEtId3Year;
    public TextInputLayout mTilYear;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_id3_tagger;
    }

    @Override
    protected int getFolderType() {
        return StoragePaths.TAGGER;
    }

    @Override
    protected String[] getPickExtensions() {
        // Only .mp3 files are offered for picking.
        return new String[]{".mp3"};
    }

    /** Fills the fields with the tags the file has. */
    @Override
    protected void onSoundPicked(SoundDetail detail) {
        super.onSoundPicked(detail);
        String path = detail.getPath();
        String title = readTag(path, MediaMetadataRetriever.METADATA_KEY_TITLE);
        // When the file has no title tag, the sound's own title is shown instead; isEmpty is
        // called on the result, so readTag must return a string, never null.
        mEtId3Title.setText(title.isEmpty() ? detail.getTitle() : title);
        mEtId3Artist.setText(readTag(path, MediaMetadataRetriever.METADATA_KEY_ARTIST));
        mEtId3Album.setText(readTag(path, MediaMetadataRetriever.METADATA_KEY_ALBUM));
        mEtId3Composer.setText(readTag(path, MediaMetadataRetriever.METADATA_KEY_COMPOSER));
        mEtId3Year.setText(readTag(path, MediaMetadataRetriever.METADATA_KEY_YEAR));
    }

    /** The year is empty or four digits. */
    @Override
    protected boolean checkSettings() {
        String year = mEtId3Year.getText().toString().trim();
        // The trimmed text is checked, so "1234" and " 1234 " pass while "123" or "12a4" fail; an
        // empty year is allowed and writes an empty date tag.
        if (!year.isEmpty() && !year.matches("\\d{4}")) {
            mTilYear.setError(getString(R.string.msg_invalid_year));
            return false;
        }
        // Clearing the error after a valid entry removes a message left by an earlier failed
        // check.
        mTilYear.setError(null);
        return true;
    }

    @Override
    protected boolean showOutputOptions() {
        return false;
    }

    @Override
    protected String[] buildCommand(String output, String channel, String bitrate, String sampleRate) {
        // "-map 0" keeps all input streams and "-c copy" copies them without re-encoding, so only
        // the tags differ; the year goes into the date tag, and the channel, bitrate and
        // sampleRate parameters are ignored.
        return new String[]{"-i", mSoundDetail.getPath(), "-map", "0", "-c", "copy",
                "-metadata", "title=" + text(mEtId3Title), "-metadata", "artist=" + text(mEtId3Artist),
                "-metadata", "album=" + text(mEtId3Album), "-metadata", "composer=" + text(mEtId3Composer),
                "-metadata", "date=" + text(mEtId3Year), output};
    }

    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }
}
