/*
 * Parcelable creator that rebuilds BundleAssetData through the shared protocol factory and makes
 * correctly typed arrays for Android parceling.
 */
package alnovio;

import android.os.Parcel;
import android.os.Parcelable;

import com.telletia.infra.protocol.dataobjects.BundleAssetData;

public final class BundleAssetDataCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return parseParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        // Returns a BundleAssetData array rather than an Object array, so callers can cast the
        // result to the element type.
        return createArray(size);
    }

    public BundleAssetData parseParcel(Parcel source) {
        return ProtocolRegistry.getInstance().getFactory().readBundleAssetData(source);
    }

    public BundleAssetData[] createArray(int size) {
        return new BundleAssetData[size];
    }
}
