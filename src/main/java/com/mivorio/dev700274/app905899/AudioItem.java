/*
 * A Parcelable with no state: writeToParcel writes nothing, and CREATOR reads nothing back,
 * returning a fresh empty instance through the package-private constructor.
 */
package com.mivorio.dev700274.app905899;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        public final AudioItem createFromParcel(Parcel parcel) {
            return new AudioItem((byte) 0);
        }

        public final AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    private AudioItem() {
    }

    AudioItem(byte unused) {
        this();
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
    }
}
