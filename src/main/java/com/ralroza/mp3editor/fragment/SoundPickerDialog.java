/*
 * Offers three ways to choose audio: an in-app file browser, a music selector activity, and a
 * studio picker activity. Each path ends in onPicked with one SoundDetail or, when multi-select is
 * on, an ArrayList of them. The builder-style setters must be called before showDialog, because
 * the file browser and the launch intents read multiSelect, selectCount and extensions when they
 * are built. The type T is unchecked, so the caller must pick it to match the selection mode.
 */
package com.ralroza.mp3editor.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.IntRange;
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
import com.ralroza.mp3editor.activity.MusicSelectorMulti;
import com.ralroza.mp3editor.activity.MusicSelectorSingle;
import com.ralroza.mp3editor.model.SoundDetail;
import com.ralroza.mp3editor.utils.MessageUtils;
import com.ralroza.mp3editor.utils.PickerIntentBuilder;
import com.ralroza.mp3editor.utils.SoundFileUtils;

import java.io.File;
import java.util.ArrayList;

public class SoundPickerDialog<T> extends DialogFragment implements View.OnClickListener, OnFilesPickedListener {
    private FilePickerDialog fileDialog;
    private boolean multiSelect;
    /**
     * Stays 0 unless setSelectCount is called, and is passed on as the file browser's maxSelection
     * and the selectors' count extra.
     */
    private int selectCount;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnCancelListener cancelListener;
    private OnSoundPickedListener<T> listener;
    /**
     * Defaults to the picker extension set until setExtensions replaces it.
     */
    private String[] extensions = SoundFileUtils.PICKER_EXTENSIONS;

    private void onPicked(Object object) {
        // Unchecked cast: T must be ArrayList<SoundDetail> when multi-select is on and SoundDetail
        // otherwise. Otherwise the mismatch surfaces in the listener. The dialog closes after any
        // delivery.
        if (listener != null) listener.onPicked((T) object);
        dismiss();
    }

    private void showLoadError() {
        Context context = getContext();
        if (context != null) {
            MessageUtils.showMessage(context, R.string.msg_can_not_load_file);
        }
    }

    public SoundPickerDialog<T> enableMultiSelect() {
        this.multiSelect = true;
        return this;
    }

    /**
     * Turns multi-select on as a side effect, so calling enableMultiSelect as well is not needed.
     */
    public SoundPickerDialog<T> setSelectCount(@IntRange(from = 2) int selectCount) {
        this.multiSelect = true;
        this.selectCount = selectCount;
        return this;
    }

    public SoundPickerDialog<T> setListener(OnSoundPickedListener<T> listener) {
        this.listener = listener;
        return this;
    }

    public SoundPickerDialog<T> setExtensions(String[] extensions) {
        this.extensions = extensions;
        return this;
    }

    public void showDialog(FragmentManager fragmentManager) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Any dialog already shown under the same tag is removed in the same transaction, so only
        // one stays on screen. The back stack entry lets Back pop it.
        Fragment prev = fragmentManager.findFragmentByTag("SoundPickerDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        show(ft, "SoundPickerDialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Both selector activities return through here with the same extras, keyed on the
            // selection mode rather than on the request code.
            case 13:
            case 14:
                if (resultCode == Activity.RESULT_OK) {
                    if (multiSelect) {
                        ArrayList<SoundDetail> details = data.getParcelableArrayListExtra("extra_sound_detail_list");
                        if (details == null) {
                            showLoadError();
                        } else {
                            onPicked(details);
                        }
                    } else {
                        SoundDetail detail = data.getParcelableExtra("extra_sound_detail");
                        if (detail == null) {
                            showLoadError();
                        } else {
                            onPicked(detail);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_picker_file_browser:
                // The file browser is built once, on the first tap, and reused afterwards.
                // Settings changed after that first tap do not reach it.
                if (fileDialog == null) {
                    PickerProperties properties = new PickerProperties();
                    properties.selectionMode = multiSelect ? 1 : 0;
                    properties.selectionType = 0;
                    properties.root = new File(PickerConfig.ROOT_PATH);
                    properties.extensions = extensions;
                    properties.maxSelection = selectCount;
                    fileDialog = new FilePickerDialog(getActivity(), properties);
                    fileDialog.setTitle(multiSelect ? R.string.pick_the_audio_files : R.string.pick_an_audio_file);
                    fileDialog.setOnFilesPickedListener(this);
                }
                fileDialog.show();
                break;

            case R.id.ll_picker_my_studio:
                // Multi-select opens the studio picker in mode 2 and single select opens it in
                // mode 1, with result code 14.
                int mode = multiSelect ? 2 : 1;
                Intent studioIntent = new PickerIntentBuilder()
                        .setMode(mode)
                        .setSelectCount(selectCount)
                        .setExtensions(extensions)
                        .build();
                startActivityForResult(studioIntent, 14);
                break;

            case R.id.ll_picker_gallery:
                Intent intent;
                if (multiSelect) {
                    intent = new Intent(getContext(), MusicSelectorMulti.class);
                    intent.putExtra("extra_select_count", selectCount);
                } else {
                    intent = new Intent(getContext(), MusicSelectorSingle.class);
                }
                intent.putExtra("extra_extensions", extensions);
                startActivityForResult(intent, 13);
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getActivity() == null) return super.onCreateDialog(savedInstanceState);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_sound_picker, null, false);
        view.findViewById(R.id.ll_picker_file_browser).setOnClickListener(this);
        view.findViewById(R.id.ll_picker_gallery).setOnClickListener(this);
        view.findViewById(R.id.ll_picker_my_studio).setOnClickListener(this);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.select_sound)
                .setView(view)
                .setOnDismissListener(dismissListener)
                .setOnCancelListener(cancelListener)
                .create();
    }

    @Override
    public void onFilesPicked(String[] filePath) {
        // A null or empty path array shows the load error and leaves the dialog open.
        if (filePath == null || filePath.length < 1) {
            showLoadError();
            return;
        }
        if (multiSelect) {
            ArrayList<SoundDetail> details = new ArrayList<>(filePath.length);
            Context context = getContext();
            if (context != null) {
                // For example, for three files of 100, 2000 and 4096 bytes, two details are
                // delivered. If every file is too small, or the context is gone, an empty list is
                // still delivered.
                for (String item : filePath) {
                    // Skip files too small to hold usable audio
                    if (new File(item).length() >= 512L) {
                        details.add(SoundFileUtils.loadSoundDetail(context, item));
                    }
                }
            }
            onPicked(details);
        } else {
            // In single mode, a file under 512 bytes shows the error and keeps the dialog open.
            // Without a context, nothing is delivered and the dialog stays.
            if (new File(filePath[0]).length() < 512L) {
                showLoadError();
            } else {
                Context context = getContext();
                if (context != null) {
                    onPicked(SoundFileUtils.loadSoundDetail(context, filePath[0]));
                }
            }
        }
    }

    public interface OnSoundPickedListener<T> {
        void onPicked(T object);
    }
}
