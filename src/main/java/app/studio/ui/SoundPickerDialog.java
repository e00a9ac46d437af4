/*
 * Offers three sources for choosing audio, the app's studio list, a gallery selector activity and
 * an in-app file browser that is hidden on TIRAMISU and later, and returns the choice to a
 * ResultListener as T. T is a SoundDetail in single mode and an ArrayList<SoundDetail> after
 * setMultiple; the casts are unchecked, so the caller's T must match the mode. The builder setters
 * must run before a source is opened, since onClick reads them when launching it. Results arrive
 * through onFilesPicked or onActivityResult, and deliverResult passes them on and dismisses.
 */
package app.studio.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ralroza.filepicker.view.FilePickerDialog;
import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.activity.MusicSelectorMulti;
import com.ralroza.mp3editor.activity.MusicSelectorSingle;
import com.ralroza.mp3editor.activity.MyStudio;
import com.ralroza.mp3editor.model.SoundDetail;
import com.ralroza.mp3editor.utils.SoundUtils;
import com.ralroza.mp3editor.utils.StudioIntentBuilder;
import com.ralroza.mp3editor.utils.ToastUtils;

import com.ralroza.filepicker.listener.OnFilesPickedListener;
import com.ralroza.filepicker.model.PickerConfig;
import com.ralroza.filepicker.model.PickerProperties;

import java.io.File;
import java.util.ArrayList;

public class SoundPickerDialog<T> extends DialogFragment
        implements View.OnClickListener, OnFilesPickedListener {

    /**
     * Default list until setExtensions or setMediaType replaces it; every source receives it.
     */
    public String[] extensions = SoundUtils.defaultExtensions;
    public boolean multiple;
    /**
     * 0 unless set by setMultiple(int); passed as the cap to every source.
     */
    public int maxCount;
    /**
     * Built on the first file-browser click and reused, so its properties are fixed from that
     * first opening.
     */
    public FilePickerDialog filePicker;
    public ResultListener<T> resultListener;
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnCancelListener cancelListener;

    /**
     * Skips the toast when the fragment is detached and getContext returns null.
     */
    private void showLoadError() {
        Context context = getContext();
        if (context != null) {
            ToastUtils.show(context, R.string.msg_can_not_load_file);
        }
    }

    @Override
    public void onFilesPicked(String[] paths) {
        if (paths == null || paths.length < 1) {
            showLoadError();
            return;
        }
        if (multiple) {
            ArrayList<SoundDetail> list = new ArrayList<>(paths.length);
            Context context = getContext();
            if (context != null) {
                for (String path : paths) {
                    File file = new File(path);
                    if (file.length() >= 512) // 512B
                        list.add(SoundUtils.loadSoundDetail(context, path));
                }
            }
            //noinspection unchecked
            deliverResult((T) list);
        } else {
            File file = new File(paths[0]);
            if (file.length() < 512) {
                showLoadError();
                return;
            }
            Context context = getContext();
            if (context != null) {
                SoundDetail detail = SoundUtils.loadSoundDetail(context, paths[0]);
                //noinspection unchecked
                deliverResult((T) detail);
            }
        }
    }

    public SoundPickerDialog<T> setMultiple() {
        this.multiple = true;
        return this;
    }

    /**
     * Unlike setMultiple(), which leaves maxCount at 0, this also sets the cap passed to each
     * source.
     */
    public SoundPickerDialog<T> setMultiple(@IntRange(from = 2) int maxCount) {
        this.multiple = true;
        this.maxCount = maxCount;
        return this;
    }

    public SoundPickerDialog<T> setMediaType(int mode) {
        return setExtensions(SoundUtils.getExtensions(mode));
    }

    public SoundPickerDialog<T> setResultListener(ResultListener<T> listener) {
        this.resultListener = listener;
        return this;
    }

    /**
     * @param extensions Extensions to pick
     * @return Dialog
     */
    public SoundPickerDialog<T> setExtensions(@NonNull String[] extensions) {
        this.extensions = extensions;
        return this;
    }

    /**
     * The listener gets the result first, then the dialog is dismissed in every case, even with no
     * listener set.
     */
    private void deliverResult(T result) {
        if (resultListener != null) {
            resultListener.onResult(result);
        }
        dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 13 && requestCode != 14)
            return;
        if (resultCode != Activity.RESULT_OK)
            return;
        if (multiple) {
            ArrayList<SoundDetail> results =
                    data.getParcelableArrayListExtra(MyStudio.EXTRA_SOUND_DETAIL_LIST);
            if (results == null) {
                showLoadError();
            } else {
                //noinspection unchecked
                deliverResult((T) results);
            }
        } else {
            SoundDetail detail = data.getParcelableExtra(MyStudio.EXTRA_SOUND_DETAIL);
            if (detail == null) {
                showLoadError();
            } else {
                //noinspection unchecked
                deliverResult((T) detail);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_picker_my_studio:
                // 2: multi picker, 1: single picker
                Intent studioIntent = new StudioIntentBuilder()
                        .setPickMode(multiple ? 2 : 1)
                        .setMaxCount(maxCount)
                        .setExtensions(extensions)
                        .build();
                startActivityForResult(studioIntent, 14);
                break;
            case R.id.ll_picker_gallery:
                Intent intent;
                if (multiple) {
                    // Only the multi selector receives the cap; both receive the extensions.
                    intent = new Intent(getContext(), MusicSelectorMulti.class);
                    intent.putExtra(MyStudio.EXTRA_SELECT_COUNT, maxCount);
                } else {
                    intent = new Intent(getContext(), MusicSelectorSingle.class);
                }
                intent.putExtra(MyStudio.EXTRA_EXTENSIONS, extensions);
                startActivityForResult(intent, 13);
                break;
            case R.id.ll_picker_file_browser:
                if (filePicker == null) {
                    PickerProperties properties = new PickerProperties();
                    // selectionMode is 1 for multiple, else 0; the browser starts at
                    // PickerConfig.ROOT_PATH and reports back through onFilesPicked.
                    properties.selectionMode = multiple ? 1 : 0;
                    properties.selectionType = 0;
                    properties.root = new File(PickerConfig.ROOT_PATH);
                    properties.extensions = extensions;
                    properties.maxCount = maxCount;
                    filePicker = new FilePickerDialog(getActivity(), properties);
                    filePicker.setTitle(multiple ? R.string.pick_the_audio_files : R.string.pick_an_audio_file);
                    filePicker.setOnFilesPickedListener(this);
                }
                filePicker.show();
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without an activity the default dialog is returned, with no picker options.
        if (getActivity() == null)
            return super.onCreateDialog(savedInstanceState);
        View dialogView = getActivity().getLayoutInflater().inflate(
                R.layout.dialog_sound_picker, null, false);
        dialogView.findViewById(R.id.ll_picker_file_browser).setOnClickListener(this);
        dialogView.findViewById(R.id.ll_picker_gallery).setOnClickListener(this);
        dialogView.findViewById(R.id.ll_picker_my_studio).setOnClickListener(this);
        // On TIRAMISU and later the file-browser option and its separator are hidden, leaving the
        // studio and gallery sources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            dialogView.findViewById(R.id.ll_picker_file_browser).setVisibility(View.GONE);
            dialogView.findViewById(R.id.ll_picker_file_browser_separator).setVisibility(View.GONE);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.select_sound)
                .setView(dialogView)
                .create();
    }

    /** The fragment owns the dialog's own listeners, so the caller's are called from here. */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null)
            dismissListener.onDismiss(dialog);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Forwards to the caller's cancel listener after the fragment's own handling, as onDismiss
        // does.
        super.onCancel(dialog);
        if (cancelListener != null)
            cancelListener.onCancel(dialog);
    }

    /**
     * Receives the chosen value in the shape set by the mode, a SoundDetail or an ArrayList of
     * them.
     */
    public interface ResultListener<T> {
        void onResult(T result);
    }
}
