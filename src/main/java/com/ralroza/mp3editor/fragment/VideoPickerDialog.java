/*
 * Lets the user choose a single video, either from an in-app file browser limited to ".mp4" files
 * or from a video selector activity. Both routes check the result and then go through deliver,
 * which notifies the listener and closes the dialog. A failed or too-small pick shows a toast and
 * leaves the dialog open. showDialog replaces any earlier instance that has the same tag.
 */
package com.ralroza.mp3editor.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import android.view.View;

import com.ralroza.filepicker.listener.OnFilesPickedListener;
import com.ralroza.filepicker.model.PickerConfig;
import com.ralroza.filepicker.model.PickerProperties;
import com.ralroza.filepicker.view.FilePickerDialog;
import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.activity.VideoSelector;
import com.ralroza.mp3editor.model.VideoDetail;
import com.ralroza.mp3editor.utils.ToastUtils;
import com.ralroza.mp3editor.utils.VideoFileUtils;

import java.io.File;

public class VideoPickerDialog extends DialogFragment implements View.OnClickListener, OnFilesPickedListener {
    private FilePickerDialog fileDialog;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnCancelListener cancelListener;
    private OnVideoPickedListener listener;

    /**
     * It returns this, so calls can be chained before showDialog.
     */
    public VideoPickerDialog setListener(OnVideoPickedListener listener) {
        this.listener = listener;
        return this;
    }

    public void showDialog(FragmentManager fragmentManager) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // An earlier dialog with this tag is removed in the same transaction, and the back stack
        // entry lets Back dismiss the new one.
        Fragment prev = fragmentManager.findFragmentByTag("VideoPickerDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        show(ft, "VideoPickerDialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 13:
                // A cancelled selector leaves the dialog open. A missing detail extra shows the
                // error toast.
                if (resultCode == Activity.RESULT_OK) {
                    VideoDetail detail = data.getParcelableExtra(VideoSelector.EXTRA_VIDEO_DETAIL);
                    if (detail == null) {
                        showLoadError();
                    } else {
                        deliver(detail);
                    }
                }
        }
    }

    private void showLoadError() {
        Context context = getContext();
        if (context != null) {
            ToastUtils.show(context, R.string.msg_can_not_load_file);
        }
    }

    private void deliver(VideoDetail detail) {
        // The listener is optional, but the dialog is dismissed either way.
        if (listener != null) {
            listener.onPicked(detail);
        }
        dismiss();
    }

    @Override
    public void onFilesPicked(String[] paths) {
        // Only the first path is used, because the browser runs in single-selection mode.
        if (paths == null || paths.length < 1) {
            showLoadError();
        } else {
            // Files under 512 bytes are rejected, so a 300-byte file gives the error and keeps the
            // dialog open.
            if (new File(paths[0]).length() < 512L) {
                showLoadError();
            } else {
                Context context = getContext();
                // Without a context, nothing is delivered and the dialog stays open.
                if (context != null) {
                    deliver(VideoFileUtils.loadVideoDetail(context, paths[0]));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_picker_file_browser:
                // The file browser is built on the first tap and reused, with a fixed ".mp4"
                // filter starting at the picker's root path.
                if (fileDialog == null) {
                    PickerProperties properties = new PickerProperties();
                    properties.selectionMode = 0;
                    properties.selectionType = 0;
                    properties.root = new File(PickerConfig.ROOT_PATH);
                    properties.extensions = new String[]{".mp4"};
                    fileDialog = new FilePickerDialog(getActivity(), properties);
                    fileDialog.setTitle(R.string.pick_a_video_file);
                    fileDialog.setOnFilesPickedListener(this);
                }
                fileDialog.show();
                break;

            case R.id.ll_picker_gallery:
                Intent intent = new Intent(getContext(), VideoSelector.class);
                // The result comes back through onActivityResult with request code 13.
                startActivityForResult(intent, 13);
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without an activity there is nothing to inflate from, so the default dialog is returned.
        if (getActivity() == null) return super.onCreateDialog(savedInstanceState);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_video_picker, null, false);
        view.findViewById(R.id.ll_picker_file_browser).setOnClickListener(this);
        view.findViewById(R.id.ll_picker_gallery).setOnClickListener(this);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.select_video)
                .setView(view)
                .setOnDismissListener(dismissListener)
                .setOnCancelListener(cancelListener)
                .create();
    }

    public interface OnVideoPickedListener {
        void onPicked(VideoDetail detail);
    }
}
