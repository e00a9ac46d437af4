/*
 * Turns sound paths into content URIs under the app's provider authority and sends them to a share
 * chooser, one sound or many. getUriForFile throws IllegalArgumentException for a file outside the
 * configured paths.
 */
package com.ralroza.mp3editor.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.model.SoundDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands the studio's files to other apps as content URIs (paths in res/xml/wtf_file_paths.xml).
 */
public class WtfFileProvider extends FileProvider {

    public static String getAuthority(Context context) {
        // The authority is the package name plus ".provider", so package x.y gives x.y.provider.
        return context.getPackageName() + ".provider";
    }

    public static Uri getUri(Context context, SoundDetail sound) {
        return getUriForFile(context, getAuthority(context), new File(sound.getPath()));
    }

    public static void shareSound(Context context, SoundDetail sound) {
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the URI without any file
        // permission of its own.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("audio/*")
                .putExtra(Intent.EXTRA_STREAM, getUri(context, sound))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser asks every time rather than going to a default app.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }

    public static void shareSounds(Context context, List<SoundDetail> sounds) {
        // Every sound is turned into a URI before the intent is built, so a single path outside
        // the provider's roots stops the whole share.
        ArrayList<Uri> uris = new ArrayList<>();
        for (SoundDetail sound : sounds) {
            uris.add(getUri(context, sound));
        }
        // ACTION_SEND_MULTIPLE takes the URIs as a parcelable list under EXTRA_STREAM; an empty
        // list still opens the chooser.
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE)
                .setType("audio/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }
}
