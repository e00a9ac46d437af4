/*
 * Builds a name prompt for saving an audio file into one folder with a fixed extension, plus
 * optional channel, bitrate and sample-rate pickers. The setters only store options, and show
 * reads them when it builds the dialog, so they must be called beforehand. show seeds the input
 * with a free name and revalidates on each keystroke through isValidName. On OK it turns spinner
 * positions into encoder strings and passes them, with buildPath's result, to the callback.
 * isValidName checks for clashes through MediaStore on Android 10 and later, or by listing the
 * folder on older versions, and writes any error onto the input layout.
 */
package app.music.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.utils.StorageUtils;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;

public class RenameFileDialog {
    public final Context context;
    /**
     * Only the pre-Android 10 clash check reads this, and it lists the folder directly.
     */
    public final File folder;
    public final String folderPath;
    public final String extension;
    /**
     * Suggested starting name, and also the name accepted as is when allowOriginal is set.
     */
    public String defaultName;
    public boolean allowOriginal;
    public boolean cancelable = true;
    public boolean showOptions = true;
    public RenameCallback callback;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;

    public RenameFileDialog(@NonNull Context context, int folderType, @NonNull String extension) {
        this(context, StorageUtils.getFolderPath(context, folderType), extension);
    }

    public RenameFileDialog(@NonNull Context context, @NonNull String folderPath, @NonNull String extension) {
        this.context = context;
        this.folderPath = folderPath;
        this.folder = StorageUtils.getFolder(folderPath);
        this.extension = extension;
    }

    public RenameFileDialog allowOriginalName() {
        allowOriginal = true;
        return this;
    }

    public RenameFileDialog setShowOptions(boolean showOptions) {
        this.showOptions = showOptions;
        return this;
    }

    public RenameFileDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public RenameFileDialog setDefaultName(String defaultName) {
        this.defaultName = defaultName;
        return this;
    }

    public RenameFileDialog setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public RenameFileDialog setCallback(RenameCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The OK button gets a null listener here and is rewired after show. A click that fails
     * validation then returns without closing the dialog, whereas a builder listener would dismiss
     * it regardless.
     */
    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(R.string.name)
                .setView(R.layout.dialog_rename_file)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, (dialog1, which) -> dialog1.cancel())
                .setOnDismissListener(dismissListener)
                .setOnCancelListener(cancelListener)
                .show();

        final TextInputLayout textInputLayout = dialog.findViewById(R.id.text_input_layout);
        final EditText nameInput = dialog.findViewById(R.id.et_file_name);
        final Spinner channelSpinner = dialog.findViewById(R.id.channel_spinner);
        final Spinner bitrateSpinner = dialog.findViewById(R.id.bitrate_spinner);
        final Spinner sampleSpinner = dialog.findViewById(R.id.sample_rate_spinner);

        String name = defaultName;
        if (TextUtils.isEmpty(name))
            name = System.currentTimeMillis() + "";

        // Append a counter until the name no longer clashes with an existing file.
        String temp;
        // Starting from the base name, each clash tries the base plus a space and the next
        // counter: if song and song 1 exist, the field gets song 2. The loop ends only once
        // isValidName accepts, which also leaves the input layout without an error.
        int count = 1;
        String tempName = name;
        while (true) {
            temp = tempName;
            boolean valid = isValidName(textInputLayout, tempName);
            if (!valid) {
                tempName = name + " " + count;
                count++;
            } else
                break;
        }

        // The cursor goes to the end so that typing extends the suggested name.
        nameInput.setText(temp);
        nameInput.setSelection(temp.length());

        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only updates the error shown; the OK button still revalidates on its own.
                isValidName(textInputLayout, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(v -> {
            // Trims first and writes the trimmed text back, so the name shown matches the name
            // that is checked and saved.
            String newName = nameInput.getText().toString().trim();
            nameInput.setText(newName);
            nameInput.setSelection(newName.length());

            if (!isValidName(textInputLayout, newName))
                return;

            // Without a callback, the dialog just closes on a valid name.
            if (callback != null) {
                String channel = "1";
                // Positions follow the adapters built below, and any position without a case keeps
                // the default. So channel is 2 only for Stereo at position 1.
                switch (channelSpinner.getSelectedItemPosition()) {
                    case 1:
                        channel = "2";
                        break;
                }

                String bitrate = "128k";
                // The bitrate adapter order is 320, 256, 192, 160, 128, 96, 64. Position 4, the
                // initial selection, and any unmatched position give 128k.
                switch (bitrateSpinner.getSelectedItemPosition()) {
                    case 0:
                        bitrate = "320k";
                        break;
                    case 1:
                        bitrate = "256k";
                        break;
                    case 2:
                        bitrate = "192k";
                        break;
                    case 3:
                        bitrate = "160k";
                        break;
                    case 5:
                        bitrate = "96k";
                        break;
                    case 6:
                        bitrate = "64k";
                        break;
                }

                String sampleRate = "44100";
                // The sample-rate adapter order is 48000, 44100, 32000, 22050, 16000, 11025, 8000.
                // Position 1, the initial selection, falls to the 44100 default.
                switch (sampleSpinner.getSelectedItemPosition()) {
                    case 0:
                        sampleRate = "48000";
                        break;
                    case 2:
                        sampleRate = "32000";
                        break;
                    case 3:
                        sampleRate = "22050";
                        break;
                    case 4:
                        sampleRate = "16000";
                        break;
                    case 5:
                        sampleRate = "11025";
                        break;
                    case 6:
                        sampleRate = "8000";
                        break;
                }

                // Values reach the callback in a fixed order: full path, channel count, bitrate,
                // sample rate.
                callback.onRename(buildPath(newName), channel, bitrate, sampleRate);
            }
            dialog.dismiss();
        });

        // When options are off, the spinners get no adapters and are left as the layout declares
        // them.
        if (showOptions) {
            dialog.findViewById(R.id.tv_channel).setVisibility(View.VISIBLE);
            channelSpinner.setVisibility(View.VISIBLE);

            // WAV output takes a sample rate but no bitrate, while every other extension shows
            // bitrate and hides sample rate. The check ignores case.
            if (".wav".equals(extension.toLowerCase())) {
                dialog.findViewById(R.id.tv_bitrate).setVisibility(View.GONE);
                bitrateSpinner.setVisibility(View.GONE);

                dialog.findViewById(R.id.tv_sample_rate).setVisibility(View.VISIBLE);
                sampleSpinner.setVisibility(View.VISIBLE);
            } else {
                dialog.findViewById(R.id.tv_bitrate).setVisibility(View.VISIBLE);
                bitrateSpinner.setVisibility(View.VISIBLE);

                dialog.findViewById(R.id.tv_sample_rate).setVisibility(View.GONE);
                sampleSpinner.setVisibility(View.GONE);
            }

            ArrayAdapter<String> channelAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
            channelAdapter.addAll(context.getString(R.string.mono), context.getString(R.string.stereo));
            channelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            channelSpinner.setAdapter(channelAdapter);
            channelSpinner.setSelection(0);

            ArrayAdapter<String> bitrateAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
            bitrateAdapter.addAll(context.getString(R.string.bitrate_320), context.getString(R.string.bitrate_256),
                    context.getString(R.string.bitrate_192), context.getString(R.string.bitrate_160),
                    context.getString(R.string.bitrate_128), context.getString(R.string.bitrate_96),
                    context.getString(R.string.bitrate_64));
            bitrateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            bitrateSpinner.setAdapter(bitrateAdapter);
            bitrateSpinner.setSelection(4);

            ArrayAdapter<String> sampleAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
            sampleAdapter.addAll(context.getString(R.string.sample_rate_48000), context.getString(R.string.sample_rate_44100),
                    context.getString(R.string.sample_rate_32000), context.getString(R.string.sample_rate_22050),
                    context.getString(R.string.sample_rate_16000), context.getString(R.string.sample_rate_11025),
                    context.getString(R.string.sample_rate_8000));
            sampleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sampleSpinner.setAdapter(sampleAdapter);
            sampleSpinner.setSelection(1);
        }
    }

    /**
     * Appends the extension only when it is missing. With extension .mp3, both track and track.mp3
     * become folderPath/track.mp3.
     */
    public final String buildPath(String name) {
        if (!name.endsWith(extension))
            name += extension;

        return folderPath + "/" + name;
    }

    /**
     * Returns true when the name is usable, and as a side effect sets the error on the given
     * layout on a rejection and clears it on a normal acceptance. Both the initial suggestion and
     * the live feedback rely on that.
     */
    public final boolean isValidName(TextInputLayout textInputLayout, String name) {
        // The current name, with or without its extension, is accepted as is.
        if (allowOriginal) {
            // For defaultName song.mp3, the inputs SONG.MP3 and song both pass here even though
            // that file exists. defaultName must be non-null once allowOriginal is set.
            if (defaultName.equalsIgnoreCase(name))
                return true;

            if (defaultName.contains("."))
                if (defaultName.substring(0, defaultName.lastIndexOf(".")).equalsIgnoreCase(name))
                    return true;
        }

        // The extension is added before the lookup so the clash check compares full file names.
        if (TextUtils.isEmpty(name)) {
            textInputLayout.setError(context.getString(R.string.msg_not_be_empty));
            return false;
        } else if (!name.endsWith(extension))
            name += extension;

        // On Android 10 and later, the check queries MediaStore for an audio row with the folder's
        // relative path and the exact display name, so only audio rows indexed there are seen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final String[] projection = new String[]{
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.AudioColumns.RELATIVE_PATH,
            };

            Uri collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

            String selection = String.format("%s = ? and %s = ?",
                    MediaStore.Audio.AudioColumns.RELATIVE_PATH, MediaStore.Audio.AudioColumns.DISPLAY_NAME);
            String[] selectionArgs = new String[]{
                    StorageUtils.getRelativePath(folderPath),
                    name,
            };

            String sortOrder = null;
            try (Cursor cursor = context
                    .getContentResolver()
                    .query(collection, projection, selection, selectionArgs, sortOrder)) {
                // Any matching row rejects the name, and a null cursor counts as no match.
                if (cursor != null && cursor.getCount() > 0) {
                    if (cursor.moveToNext()) {
                        textInputLayout.setError(context.getString(R.string.msg_file_already_exists));
                        return false;
                    }
                }
            }
        } else {
            // listFiles can return null, which is treated like an empty folder; names are compared
            // ignoring case.
            File[] files = folder.listFiles();
            if (files != null && files.length != 0) {
                for (File f : files)
                    if (f.getName().equalsIgnoreCase(name)) {
                        textInputLayout.setError(context.getString(R.string.msg_file_already_exists));
                        return false;
                    }
            }
        }

        textInputLayout.setError(null);
        return true;
    }

    /**
     * Receives the dialog's results as varargs; show passes exactly four.
     */
    public interface RenameCallback {
        void onRename(@NonNull String... values);
    }
}
