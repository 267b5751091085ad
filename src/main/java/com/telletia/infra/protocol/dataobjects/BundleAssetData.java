package com.telletia.infra.protocol.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

import alnovio.BundleAssetDataCreator;
import alnovio.ConfigException;
import alnovio.ConfigReader;

/**
 * One downloadable asset bundle (id, name, url, version) as read from server config, kept in
 * intents and saved state as a Parcelable (rebuilt through the protocol factory by
 * BundleAssetDataCreator).
 */
public class BundleAssetData implements Parcelable {

    public static final Parcelable.Creator CREATOR = new BundleAssetDataCreator();

    public int id;
    public String name;
    public String url;
    public int version;

    public BundleAssetData(int id, String name, String url, int version) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.version = version;
    }

    /** Id, Url required; Name and Version optional. */
    public BundleAssetData(ConfigReader reader, String prefix) throws ConfigException {
        this(reader.getInt(prefix + "Id", true), reader.getString(prefix + "Name", false, ""),
                reader.getString(prefix + "Url", true), reader.getInt(prefix + "Version", false, 0));
    }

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
