/*
 * Lets Android rebuild zzabr objects from a Parcel by handing the parcel to the zzabr constructor,
 * and allocates typed arrays for them.
 */
package ads.query;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzabr;

public final class AdRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new zzabr(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzabr[size];
    }
}
