// Stand-in for the Google Mobile Ads SDK's internal zzabr, a parcelable that ads.query.AdRequestCreator
// reads with new zzabr(parcel). The app reads none of it; it keeps the one Bundle it is written as.
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class zzabr implements Parcelable {
    public final Bundle extras;

    public zzabr(Parcel parcel) {
        this.extras = parcel.readBundle(zzabr.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBundle(extras);
    }
}
