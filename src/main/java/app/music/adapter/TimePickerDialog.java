/*
 * Shows an hours, minutes and seconds picker whose value cannot exceed a limit set by
 * setTotalSeconds. Each field edit runs clampFields through a shared watcher. OK parses the three
 * fields, caps the sum at the limit and hands the seconds to the listener. setTotalSeconds must
 * come before setTime and before the user edits, since the clamp and setTime both read
 * totalSeconds, and the hour and minute fields are hidden only there.
 */
package app.music.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.ralroza.mp3editor.R;

import java.util.concurrent.TimeUnit;

public class TimePickerDialog {
    public EditText hourInput;
    public EditText minuteInput;
    public EditText secondInput;
    public TextView minuteDivider;
    public TextView hourDivider;
    public AlertDialog dialog;
    /**
     * Upper limit in seconds. It stays 0 until setTotalSeconds is called, so any positive entry
     * clamps down to zero.
     */
    public long totalSeconds;
    public TimeSetListener listener;

    public TimePickerDialog(Context context) {
        View content = LayoutInflater.from(context).inflate(R.layout.dialog_time_picker, null, false);

        hourInput = content.findViewById(R.id.et_hour);
        minuteInput = content.findViewById(R.id.et_minute);
        secondInput = content.findViewById(R.id.et_second);
        hourDivider = content.findViewById(R.id.tv_divider_h);
        minuteDivider = content.findViewById(R.id.tv_divider_m);

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Setting text inside clampFields fires this watcher again. The nested pass ends
                // because the clamped value no longer exceeds its limit.
                clampFields();
            }
        };
        hourInput.addTextChangedListener(watcher);
        minuteInput.addTextChangedListener(watcher);
        secondInput.addTextChangedListener(watcher);

        dialog = new AlertDialog.Builder(context)
                .setView(content)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel())
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // Without a listener, OK just closes the dialog.
                    if (listener != null) {
                        int h, m, s;
                        try {
                            // An empty or non-numeric field counts as zero instead of failing the
                            // whole value.
                            h = Integer.parseInt(hourInput.getText().toString());
                        } catch (Exception e) {
                            h = 0;
                            e.printStackTrace();
                        }

                        try {
                            m = Integer.parseInt(minuteInput.getText().toString());
                        } catch (Exception e) {
                            m = 0;
                            e.printStackTrace();
                        }

                        try {
                            s = Integer.parseInt(secondInput.getText().toString());
                        } catch (Exception e) {
                            s = 0;
                            e.printStackTrace();
                        }

                        // For 1 h, 2 m and 5 s this gives 3725. A sum at or above totalSeconds is
                        // replaced by totalSeconds.
                        long value = TimeUnit.HOURS.toSeconds(h)
                                + TimeUnit.MINUTES.toSeconds(m)
                                + s;

                        listener.onTimeSet(value >= totalSeconds ? totalSeconds : value);
                    }
                })
                .create();
    }

    // Keeps the entered hours, minutes and seconds from going past totalSeconds.
    public final void clampFields() {
        // Splits the limit the same way setTime does: 3725 seconds gives 1 h, 2 m and 5 s.
        try {
            long totalHours = TimeUnit.SECONDS.toHours(totalSeconds);
            long totalMinutes = TimeUnit.SECONDS.toMinutes(totalSeconds) - TimeUnit.HOURS.toMinutes(totalHours);
            long totalSecs = totalSeconds
                    - TimeUnit.HOURS.toSeconds(totalHours)
                    - TimeUnit.MINUTES.toSeconds(totalMinutes);

            // An empty field throws here, and the catch then skips checking the remaining fields.
            long h = Long.parseLong(hourInput.getText().toString().trim());
            if (h > totalHours) {
                hourInput.setText(String.valueOf(totalHours));
                h = totalHours;
            }

            // Minutes are capped only when hours sit at the limit, and seconds only when minutes
            // do too. With a 3725 limit, 0:59:59 stays as entered, while 1:09:30 becomes 1:02:30
            // and then 1:02:05.
            if (h == totalHours) {
                long m = Long.parseLong(minuteInput.getText().toString());
                if (m > totalMinutes) {
                    minuteInput.setText(String.valueOf(totalMinutes));
                    m = totalMinutes;
                }
                if (m == totalMinutes) {
                    long s = Long.parseLong(secondInput.getText().toString());
                    if (s > totalSecs)
                        secondInput.setText(String.valueOf(totalSecs));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TimePickerDialog setListener(TimeSetListener listener) {
        this.listener = listener;
        return this;
    }

    public TimePickerDialog setTime(long time) {
        // Uses totalSeconds, so setTotalSeconds must be called first; a time past the limit leaves
        // the fields untouched.
        if (time <= totalSeconds) {
            // For 3725 the fields become 1, 2 and 5, and each setText also runs clampFields.
            long h = TimeUnit.SECONDS.toHours(time);
            long m = TimeUnit.SECONDS.toMinutes(time) - TimeUnit.HOURS.toMinutes(h);
            long s = time - TimeUnit.HOURS.toSeconds(h) - TimeUnit.MINUTES.toSeconds(m);

            hourInput.setText(String.valueOf(h));
            minuteInput.setText(String.valueOf(m));
            secondInput.setText(String.valueOf(s));
        }
        return this;
    }

    public TimePickerDialog setTitle(@StringRes int title) {
        dialog.setTitle(title);
        return this;
    }

    public TimePickerDialog setTotalSeconds(long totalSeconds) {
        long h = TimeUnit.SECONDS.toHours(totalSeconds);
        // When h is zero, m is the total in whole minutes. So the hour field hides for a limit
        // under an hour, and the minute field also hides for one under a minute; the branch reads
        // m only in that case.
        long m = TimeUnit.SECONDS.toMinutes(totalSeconds) - TimeUnit.SECONDS.toMinutes(h);

        if (h == 0) {
            hourInput.setVisibility(View.GONE);
            hourDivider.setVisibility(View.GONE);
            if (m == 0) {
                minuteInput.setVisibility(View.GONE);
                minuteDivider.setVisibility(View.GONE);
            }
        }

        this.totalSeconds = totalSeconds;
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Receives the chosen time in seconds, already capped at totalSeconds.
     */
    public interface TimeSetListener {
        void onTimeSet(long seconds);
    }
}
