// Stand-in for the Google Mobile Ads SDK's internal zzfdu: a configuration SafeParcel an ad request
// may carry. None of its fields is read by the app, so every field is skipped.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class zzfdu implements Parcelable {
    public static final Parcelable.Creator<zzfdu> CREATOR = new Parcelable.Creator<zzfdu>() {
        @Override
        public zzfdu createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new zzfdu();
        }

        @Override
        public zzfdu[] newArray(int size) {
            return new zzfdu[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}
