/*
 * Base for tools that work on a slice of the picked sound. Each new pick resets the range bar to
 * span the whole sound, and the two labels follow the thumbs as they move. Subclasses read the
 * chosen slice through getStart and getEnd, and checkSettings refuses to go on while the slice is
 * empty.
 */
package com.ralroza.mp3editor.activity;

import android.widget.TextView;

import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.model.SoundDetail;
import com.ralroza.mp3editor.utils.DurationFormatter;
import com.ralroza.mp3editor.utils.ToastUtils;
import com.ralroza.mp3editor.widget.CrystalRangeSeekBar;

/**
 * A tool that works on a range of the picked sound, chosen on the range bar (MusicOmit, MusicMuter).
 */
public abstract class RangeToolActivity extends BaseToolActivity {
    public TextView mTvStartPoint;
    public TextView mTvEndPoint;
    public CrystalRangeSeekBar mCrystalRangeSeekBar;

    @Override
    protected void onSoundPicked(SoundDetail detail) {
        super.onSoundPicked(detail);
        // Bounds use the same unit as the detail's duration, milliseconds, so a 90000 ms sound
        // gives a bar from 0 to 90000.
        mCrystalRangeSeekBar.setMinValue(0).setMaxValue(detail.getDuration());
        mCrystalRangeSeekBar.setOnRangeSeekbarChangeListener((min, max) -> {
            mTvStartPoint.setText(getString(R.string.start_at, DurationFormatter.format(min.longValue())));
            mTvEndPoint.setText(getString(R.string.end_at, DurationFormatter.format(max.longValue())));
        });
        // Both thumbs are put at the ends and apply() commits them, so a new pick starts with the
        // whole sound selected rather than the last sound's range.
        mCrystalRangeSeekBar.setMinStartValue(0).setMaxStartValue(detail.getDuration()).apply();
    }

    protected long getStart() {
        return mCrystalRangeSeekBar.getSelectedMinValue().longValue();
    }

    protected long getEnd() {
        return mCrystalRangeSeekBar.getSelectedMaxValue().longValue();
    }

    @Override
    protected boolean checkSettings() {
        // Equal thumbs are refused too: start 5000 and end 5000 fails, as does any end before the
        // start.
        if (getEnd() <= getStart()) {
            ToastUtils.show(this, R.string.msg_select_a_range);
            return false;
        }
        return true;
    }
}
