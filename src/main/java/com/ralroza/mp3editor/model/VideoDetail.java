/*
 * Holds one video as an immutable value that the video list sends back in its result intent.
 * Fields are flattened to a parcel in declaration order and read back in that same order. Sorting
 * is by title without regard to case, then by path.
 */
package com.ralroza.mp3editor.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * One video file: its MediaStore id, title, path, duration in milliseconds and content uri. Two
 * details are the same video when their paths are equal.
 */
public class VideoDetail implements Parcelable, Comparable<VideoDetail> {
    private final long id;
    private final String title;
    private final String path;
    private final long duration;
    private final Uri uri;

    public VideoDetail(long id, String title, String path, long duration, Uri uri) {
        this.id = id;
        this.title = title;
        this.path = path;
        this.duration = duration;
        this.uri = uri;
    }

    protected VideoDetail(Parcel in) {
        id = in.readLong();
        title = in.readString();
        path = in.readString();
        duration = in.readLong();
        // The reads follow writeToParcel exactly: id, title, path, duration, then the uri through
        // Uri's class loader.
        uri = in.readParcelable(Uri.class.getClassLoader());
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

    public Uri getUri() {
        return uri;
    }

    @Override
    public int compareTo(@NonNull VideoDetail o) {
        // Titles "clip" and "Clip" tie, so their paths decide; compareTo gives 0 only when the
        // paths match too.
        int result = String.CASE_INSENSITIVE_ORDER.compare(title, o.title);
        return result != 0 ? result : path.compareTo(o.path);
    }

    @Override
    public boolean equals(Object o) {
        // Uses path alone, as hashCode does, so equal details always share a hash; path must be
        // non-null here.
        return o instanceof VideoDetail && path.equals(((VideoDetail) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(path);
        dest.writeLong(duration);
        // This order is the contract with the parcel constructor, so a new field must go in the
        // same place in both.
        dest.writeParcelable(uri, flags);
    }

    /**
     * Android finds this field by name when it unparcels a VideoDetail.
     */
    public static final Creator<VideoDetail> CREATOR = new Creator<VideoDetail>() {
        @Override
        public VideoDetail createFromParcel(Parcel in) {
            return new VideoDetail(in);
        }

        @Override
        public VideoDetail[] newArray(int size) {
            return new VideoDetail[size];
        }
    };
}
