/*
 * Parcelable record of one sticker: its file name inside the pack folder, its emojis, and a size
 * that stays 0 until setSize is called.
 */
package com.alnonor.stickers;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

class Sticker implements Parcelable {

    String fileName;
    List<String> emojis;
    long size;

    Sticker(String fileName, List<String> emojis) {
        this.fileName = fileName;
        this.emojis = emojis;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them (fileName, emojis, size);
     * changing one order without the other corrupts unparcelled stickers.
     */
    protected Sticker(Parcel in) {
        fileName = in.readString();
        emojis = in.createStringArrayList();
        size = in.readLong();
    }

    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel in) {
            return new Sticker(in);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(fileName);
        parcel.writeStringList(emojis);
        parcel.writeLong(size);
    }
}
