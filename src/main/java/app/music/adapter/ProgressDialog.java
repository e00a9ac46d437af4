/*
 * Wraps an AlertDialog around an inflated progress layout so callers can drive a custom progress
 * bar along with a percent label and an elapsed/total time label. setMax sets the limit and resets
 * the time label to zero over the max. setProgress then moves the bar and rewrites both labels
 * from that same max. Show, cancel, dismiss and the listener methods pass straight through to the
 * one dialog built in the constructor.
 */
package app.music.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.utils.DurationFormatter;
import com.ralroza.mp3editor.widget.CustomProgressBar;

public class ProgressDialog {
    public final AlertDialog dialog;
    public final CustomProgressBar progressBar;
    public final TextView percentText;
    public final TextView timeText;

    public ProgressDialog(Context context) {
        this(context, false);
    }

    /**
     * The dialog is built non-cancelable, so back press and outside touch do nothing. Only the
     * horizontal variant adds a Cancel button, and it cancels the dialog, so a cancel listener set
     * later still runs.
     */
    public ProgressDialog(Context context, boolean isHorizontal) {
        View content = LayoutInflater.from(context).inflate(R.layout.dialog_progress_bar, null, false);

        progressBar = content.findViewById(R.id.custom_progress_bar);
        percentText = content.findViewById(R.id.tv_percent);
        timeText = content.findViewById(R.id.tv_time);

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(content)
                .setCancelable(false);

        if (isHorizontal) {
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> ProgressDialog.this.dialog.cancel());
        }

        dialog = builder.create();

        setOnDismissListener(null);
    }

    public void setTitle(@StringRes int title) {
        dialog.setTitle(title);
    }

    public void setTitle(CharSequence title) {
        dialog.setTitle(title);
    }

    public void show() {
        dialog.show();
    }

    public void cancel() {
        dialog.cancel();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public long getMax() {
        return progressBar.getMax();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Call setMax with a non-zero value first, because the percent is integer division by the max:
     * with max 200, a progress of 50 shows 25% and any remainder is dropped.
     */
    public void setProgress(long progress) {
        progressBar.setProgress(progress);
        long percent = progress * 100 / progressBar.getMax();
        percentText.setText(percent + "%");
        timeText.setText(DurationFormatter.format(progress) + "/" + DurationFormatter.format(progressBar.getMax()));
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
    }

    // Always installs a listener, forwarding to the given one only when it is set.
    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        DialogInterface.OnDismissListener onDismissListener = dialog -> {
            if (dismissListener != null)
                dismissListener.onDismiss(dialog);
        };

        dialog.setOnDismissListener(onDismissListener);
    }

    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        dialog.setOnShowListener(listener);
    }

    /**
     * Does not move the bar, so the percent label keeps its old text until the next setProgress.
     */
    public void setMax(long max) {
        progressBar.setMax(max);
        timeText.setText(DurationFormatter.format(0) + "/" + DurationFormatter.format(max));
    }
}
