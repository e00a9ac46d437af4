/*
 * Holds one sound as an immutable value that can travel in intents and bundles through CREATOR.
 * Sorting is by title without regard to case, then by path, so compareTo can return 0 only when
 * the paths match.
 */
package com.ralroza.mp3editor.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * One sound file: its MediaStore id (or a stable id made from the path), title, path, duration in
 * milliseconds, a short format label and the album art uri. Two details are the same sound when
 * their paths are equal.
 */
public class SoundDetail implements Parcelable, Comparable<SoundDetail> {
    private final long id;
    private final String title;
    private final String path;
    private final long duration;
    private final String extraInfo;
    private final Uri albumArt;

    public SoundDetail(long id, String title, String path, long duration, String extraInfo, Uri albumArt) {
        this.id = id;
        this.title = title;
        this.path = path;
        this.duration = duration;
        this.extraInfo = extraInfo;
        this.albumArt = albumArt;
    }

    /**
     * The read order must mirror writeToParcel: id, title, path, duration, extraInfo, then album
     * art. A change on one side needs the same change on the other.
     */
    protected SoundDetail(Parcel in) {
        id = in.readLong();
        title = in.readString();
        path = in.readString();
        duration = in.readLong();
        extraInfo = in.readString();
        // Uri's class loader lets the nested parcelable be rebuilt, and a null album art written
        // by writeParcelable comes back as null.
        albumArt = in.readParcelable(Uri.class.getClassLoader());
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public Uri getAlbumArt() {
        return albumArt;
    }

    @Override
    public int compareTo(@NonNull SoundDetail o) {
        // Case is ignored, so "beat" sorts before "Drum"; two sounds both titled "Intro" fall back
        // to their paths, which are compared with case.
        int result = String.CASE_INSENSITIVE_ORDER.compare(title, o.title);
        return result != 0 ? result : path.compareTo(o.path);
    }

    @Override
    public boolean equals(Object o) {
        // Only path is compared, so a null title or extraInfo does not matter, but path is
        // dereferenced here and in hashCode, so it must be non-null.
        return o instanceof SoundDetail && path.equals(((SoundDetail) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(path);
        dest.writeLong(duration);
        dest.writeString(extraInfo);
        dest.writeParcelable(albumArt, flags);
    }

    /**
     * Android looks up this static field by name to rebuild SoundDetail objects and arrays from a
     * parcel.
     */
    public static final Creator<SoundDetail> CREATOR = new Creator<SoundDetail>() {
        @Override
        public SoundDetail createFromParcel(Parcel in) {
            return new SoundDetail(in);
        }

        @Override
        public SoundDetail[] newArray(int size) {
            return new SoundDetail[size];
        }
    };
}
