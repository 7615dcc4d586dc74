// Stand-in for the Google Mobile Ads SDK's internal zzcfo: the SDK version info an ad request carries,
// kept as a SafeParcel. Field 2 is the version string; other fields are skipped.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class zzcfo implements Parcelable {
    public static final Parcelable.Creator<zzcfo> CREATOR = new Parcelable.Creator<zzcfo>() {
        @Override
        public zzcfo createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String version = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                if ((char) header == 2) {
                    version = SafeParcelReader.createString(parcel, header);
                } else {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new zzcfo(version);
        }

        @Override
        public zzcfo[] newArray(int size) {
            return new zzcfo[size];
        }
    };

    public final String version;

    public zzcfo(String version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, version, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
