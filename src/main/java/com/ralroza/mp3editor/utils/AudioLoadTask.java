/*
 * Lists studio sounds on a background thread. doInBackground picks the folder type from the first
 * AudioLoadType argument and the constructor's mode, and SoundUtils.loadStudioSounds reads the
 * files. onPostExecute then hands the list to the listener on the main thread, skipping it if the
 * task was cancelled meanwhile.
 */
package com.ralroza.mp3editor.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.ralroza.mp3editor.model.SoundDetail;

import java.util.List;

import listener.OnDataChangedListener;
import storage.StoragePaths;

/**
 * Lists the studio's sounds off the main thread and hands them to the listener, unless cancelled.
 */
public class AudioLoadTask extends AsyncTask<AudioLoadType, Void, List<SoundDetail>> {
    private final Context context;
    private final int mode;
    private final String[] extensions;
    private final OnDataChangedListener<List<SoundDetail>> listener;

    public AudioLoadTask(Context context, int mode, String[] extensions, OnDataChangedListener<List<SoundDetail>> listener) {
        // Keeps the application context, so a pending task holds no reference to the screen that
        // started it.
        this.context = context.getApplicationContext();
        this.mode = mode;
        this.extensions = extensions;
        this.listener = listener;
    }

    @Override
    protected List<SoundDetail> doInBackground(AudioLoadType... types) {
        // execute() must be given at least one type, since an empty call fails here. ALL ignores
        // the mode, and any other type lists only the mode's folder.
        int folderType = types[0] == AudioLoadType.ALL ? StoragePaths.ALL : mode;
        return SoundUtils.loadStudioSounds(context, folderType, extensions);
    }

    @Override
    protected void onPostExecute(List<SoundDetail> sounds) {
        if (!isCancelled()) {
            listener.onDataChanged(sounds);
        }
    }
}
