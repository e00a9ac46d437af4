/*
 * Shows one folder at a time in a ListView whose rows stay index-aligned with entries, so a tapped
 * position maps straight to its File. show rebuilds both lists for a folder. Marked files are kept
 * in selected as absolute paths, which survive moving between folders. deliver dismisses the
 * dialog before passing the paths to the listener.
 */
package com.ralroza.filepicker.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralroza.filepicker.listener.OnFilesPickedListener;
import com.ralroza.filepicker.model.PickerProperties;
import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.utils.SoundUtils;
import com.ralroza.mp3editor.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Browses the folders below the properties' root. A folder opens on tap and ".." goes up; in
 * single mode a tapped file is picked at once, in multi mode taps mark files and Select returns
 * them.
 */
public class FilePickerDialog extends Dialog {
    private final PickerProperties properties;
    /**
     * Marked files in the order they were tapped. A LinkedHashSet keeps that order for Select's
     * result and ignores repeats.
     */
    private final Set<String> selected = new LinkedHashSet<>();
    /**
     * Matches the adapter's rows one for one: entries.get(position) is the file of the tapped row.
     */
    private final List<File> entries = new ArrayList<>();
    private OnFilesPickedListener listener;
    /**
     * The folder on screen; it starts at root and changes on each show.
     */
    private File current;
    private TextView dirText;
    private ListView listView;
    private ArrayAdapter<String> adapter;

    public FilePickerDialog(Activity activity, PickerProperties properties) {
        super(activity);
        this.properties = properties;
        this.current = properties.root;
    }

    public void setOnFilesPickedListener(OnFilesPickedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_file_picker);
        dirText = findViewById(R.id.tv_dir);
        listView = findViewById(R.id.lv_files);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onEntryClicked(entries.get(position)));
        View select = findViewById(R.id.btn_select);
        // Select appears only in multi mode (1); any other mode hides it.
        select.setVisibility(properties.selectionMode == 1 ? View.VISIBLE : View.GONE);
        // With nothing marked, Select delivers an empty array.
        select.setOnClickListener(v -> deliver(selected.toArray(new String[0])));
        findViewById(R.id.btn_cancel).setOnClickListener(v -> cancel());
        show(current);
    }

    private void onEntryClicked(File entry) {
        if (entry.isDirectory()) {
            show(entry);
        } else if (properties.selectionMode == 0) {
            deliver(new String[]{entry.getAbsolutePath()});
        } else if (selected.contains(entry.getAbsolutePath())) {
            selected.remove(entry.getAbsolutePath());
            show(current);
        } else if (properties.maxCount > 0 && selected.size() >= properties.maxCount) {
            ToastUtils.show(getContext(), R.string.msg_max_selection_reached);
        } else {
            selected.add(entry.getAbsolutePath());
            show(current);
        }
    }

    private void deliver(String[] paths) {
        dismiss();
        if (listener != null) {
            listener.onFilesPicked(paths);
        }
    }

    private void show(File folder) {
        current = folder;
        entries.clear();
        adapter.clear();
        // No ".." row at root, so browsing never climbs above it, and none where a folder has no
        // parent.
        if (!folder.equals(properties.root) && folder.getParentFile() != null) {
            entries.add(folder.getParentFile());
            adapter.add("..");
        }
        // listFiles gives null for an unreadable folder, which then shows only its ".." row.
        File[] files = folder.listFiles();
        if (files != null) {
            // Folders come first, then names compared without case: "b/" sorts before "A.mp3", and
            // "a.mp3" sorts before "B.mp3".
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                    : a.getName().compareToIgnoreCase(b.getName()));
            for (File file : files) {
                if (file.isDirectory()) {
                    entries.add(file);
                    adapter.add(file.getName() + "/");
                } else if (properties.extensions == null || SoundUtils.hasExtension(file.getName(), properties.extensions)) {
                    entries.add(file);
                    // A tick prefix shows files already marked, even after leaving their folder
                    // and coming back.
                    adapter.add((selected.contains(file.getAbsolutePath()) ? "\u2713 " : "") + file.getName());
                }
            }
        }
        dirText.setText(folder.getAbsolutePath());
    }
}
