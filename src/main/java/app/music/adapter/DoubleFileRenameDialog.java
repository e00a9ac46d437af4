/*
 * Asks the user for two file names, one for each part, in a single dialog and hands the listener
 * two full paths in folderPath with the extension appended. show builds the dialog and calls
 * fillNameField for each field, which proposes a free default name and re-checks the name on every
 * keystroke. The OK handler validates both names again and rejects the case where both resolve to
 * the same path. isNameAvailable does every check and sets or clears the field's error as a side
 * effect. defaultName and the dismiss and cancel listeners take effect only if they are set before
 * show.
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
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.utils.StorageUtils;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;

public class DoubleFileRenameDialog {
	public final Context context;
	public final String folderPath;
	public final String extension;
	public final File folder;
	public String defaultName;
	public OnRenameListener listener;
	public DialogInterface.OnDismissListener onDismissListener;
	public DialogInterface.OnCancelListener onCancelListener;

	public DoubleFileRenameDialog(@NonNull Context context, int loc, @NonNull String extension) {
		this(context, StorageUtils.getFolderPath(context, loc), extension);
	}

	public DoubleFileRenameDialog(@NonNull Context context, @NonNull String folderPath, @NonNull String extension) {
		this.context = context;
		this.folderPath = folderPath;
		this.folder = StorageUtils.getFolder(folderPath);
		this.extension = extension;
	}

	public DoubleFileRenameDialog setDefaultName(String name) {
		this.defaultName = name;
		return this;
	}

	public DoubleFileRenameDialog setListener(OnRenameListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * Without a defaultName, the base name is the current time in milliseconds followed by a space
	 * and partName.
	 */
	public final void fillNameField(final TextInputLayout layout, final EditText et, String partName) {
		// Prepare default file name
		String name = new StringBuilder()
						.append(TextUtils.isEmpty(defaultName) ? "" + System.currentTimeMillis() : defaultName)
						.append(" ")
						.append(partName)
						.toString();
		// Tries the base name first, then appends " 1", " 2" and so on until a free name is found.
		// For example, with "Song A" and "Song A 1" taken, it settles on "Song A 2". The counter
		// has no cap, so the loop ends only when some name is free.
		int count = 1;
		String tempName = name;
		while (!isNameAvailable(layout, tempName)) {
			tempName = name + " " + count++;
		}
		name = tempName;
		et.setText(name);
		et.setSelection(name.length());
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Called only for its side effect of setting or clearing the field error; the
				// result is ignored, so typing is never blocked.
				isNameAvailable(layout, s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	public void show() {
		final AlertDialog dialog = new AlertDialog.Builder(context)
						.setTitle(R.string.name)
						.setView(R.layout.dialog_rename_double_file)
						.setPositiveButton(R.string.ok, null)
						.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						})
						.setOnDismissListener(onDismissListener)
						.setOnCancelListener(onCancelListener)
						.show();
		// These views exist only after show has inflated the layout, so they are looked up after
		// show returns.
		final TextInputLayout inputLayout1 = dialog.findViewById(R.id.text_input_layout_1);
		final TextInputLayout inputLayout2 = dialog.findViewById(R.id.text_input_layout_2);
		final EditText et1 = dialog.findViewById(R.id.et_file_name_1);
		final EditText et2 = dialog.findViewById(R.id.et_file_name_2);
		fillNameField(inputLayout1, et1, context.getString(R.string.part_1));
		fillNameField(inputLayout2, et2, context.getString(R.string.part_2));

		// The positive button was given a null listener in the builder, and its real listener is
		// attached here after show. This keeps the dialog open when validation fails, because a
		// builder listener would dismiss the dialog on any click.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Check for errors
				String name1 = getValidatedName(inputLayout1, et1);
				if (name1 == null) return;
				String name2 = getValidatedName(inputLayout2, et2);
				if (name2 == null) return;
				// Two equal names would write both parts to one file.
				if (getFullPath(name1).equals(getFullPath(name2))) {
					inputLayout2.setError(context.getString(R.string.msg_file_already_exists));
					return;
				}

				if (listener != null) {
					name1 = getFullPath(name1);
					name2 = getFullPath(name2);
					listener.onRename(name1, name2);
				}
				// The dialog closes after validation succeeds even when no listener is set.
				dialog.dismiss();
			}
		});
	}

	/**
	 * Appends the extension only when it is missing, so with ".mp3" both "a" and "a.mp3" give
	 * folderPath/a.mp3. The suffix check is case sensitive.
	 */
	public final String getFullPath(String name) {
		if (!name.endsWith(extension)) name += extension;
		return folderPath + "/" + name;
	}

	public interface OnRenameListener {
		void onRename(String path1, String path2);
	}

	/**
	 * Writes the trimmed text back into the field so that it shows exactly the name that was
	 * checked. Returns null when that name is empty or already taken.
	 */
	public final String getValidatedName(TextInputLayout layout, EditText et) {
		String name = et.getText().toString().trim();
		et.setText(name);
		et.setSelection(name.length());
		return isNameAvailable(layout, name) ? name : null;
	}

	/**
	 * Returns true only for a non-empty name whose extended form matches no existing file. In
	 * every other case it sets an error on inputLayout and returns false.
	 */
	public final boolean isNameAvailable(TextInputLayout inputLayout, String name) {
		if (TextUtils.isEmpty(name)) {
			inputLayout.setError(context.getString(R.string.msg_not_be_empty));
			return false;
		}
		if (!name.endsWith(extension)) {
			name += extension;
		}
		// On Q and newer, existing files are found by relative path and display name in the audio
		// MediaStore, so only files indexed as audio count. Older versions list the folder and
		// compare names ignoring case.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			String selection = String.format("%s = ? and %s = ?", MediaStore.Audio.Media.RELATIVE_PATH,
							MediaStore.Audio.Media.DISPLAY_NAME);
			try (Cursor cursor = context.getContentResolver().query(audioUri,
							new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.RELATIVE_PATH},
							selection, new String[]{StorageUtils.getRelativePath(folderPath), name}, null)) {
				if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
					inputLayout.setError(context.getString(R.string.msg_file_already_exists));
					return false;
				}
			}
		} else {
			// listFiles gives null when the folder is missing or unreadable, and then every name
			// counts as free.
			File[] arr = folder.listFiles();
			if (arr != null) {
				for (File file : arr) {
					if (file.getName().equalsIgnoreCase(name)) {
						inputLayout.setError(context.getString(R.string.msg_file_already_exists));
						return false;
					}
				}
			}
		}
		inputLayout.setError(null);
		return true;
	}
}
