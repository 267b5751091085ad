package com.telletia.infra.protocol.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

import alnovio.BundleAssetDataCreator;

/**
 * One downloadable asset bundle (id, name, url, version), kept in
 * intents and saved state as a Parcelable (rebuilt through the protocol factory by
 * BundleAssetDataCreator).
 */
public class BundleAssetData implements Parcelable {

    public static final Parcelable.Creator CREATOR = new BundleAssetDataCreator();

    public int id;
    public String name;
    public String url;
    public int version;

    /** Reads the fields in the order writeToParcel writes them. */
    public BundleAssetData(Parcel source) {
        this.id = source.readInt();
        this.name = source.readString();
        this.url = source.readString();
        this.version = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeInt(version);
    }

    @Override
    public String toString() {
        return "BundleAssetData[" + id + ", " + name + ", " + url + ", v" + version + "]";
    }
}
