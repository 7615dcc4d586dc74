/*
 * Rebuilds a zzbzu from a Parcel written in the safe-parcel layout. It validates the object header
 * to learn where the object ends, reads tagged fields up to that point, and passes the collected
 * values to the zzbzu constructor. Fields may arrive in any order, and any field never seen stays
 * null.
 */
package ads.query;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.ads.zzbzu;
import com.google.android.gms.internal.ads.zzcfo;
import com.google.android.gms.internal.ads.zzfdu;

import java.util.ArrayList;

public final class AdRequestInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the parcel position just past this object's data; the loop must stop there so it
        // never reads into whatever follows.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        zzcfo versionInfo = null;
        ApplicationInfo applicationInfo = null;
        String packageName = null;
        ArrayList<String> stringList = null;
        PackageInfo packageInfo = null;
        String requestId = null;
        String sessionId = null;
        zzfdu configParcel = null;
        String tag = null;
        // Each pass reads one field header, then the matching reader consumes that field's payload
        // and leaves the position at the next header. If an id repeats, the later value overwrites
        // the earlier one.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((char) header) {
                case 1:
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 2:
                    versionInfo = SafeParcelReader.createParcelable(parcel, header, zzcfo.CREATOR);
                    break;
                case 3:
                    applicationInfo = SafeParcelReader.createParcelable(parcel, header, ApplicationInfo.CREATOR);
                    break;
                case 4:
                    packageName = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    stringList = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 6:
                    packageInfo = SafeParcelReader.createParcelable(parcel, header, PackageInfo.CREATOR);
                    break;
                case 7:
                    requestId = SafeParcelReader.createString(parcel, header);
                    break;
                // No case handles id 8, so a field with that id goes to the default branch and is
                // skipped.
                case 9:
                    sessionId = SafeParcelReader.createString(parcel, header);
                    break;
                case 10:
                    configParcel = SafeParcelReader.createParcelable(parcel, header, zzfdu.CREATOR);
                    break;
                case 11:
                    tag = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Skipping by the length in the header keeps the loop aligned on unknown ids
                    // instead of misreading their payload as the next header.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading stopped anywhere other than the recorded end, such as when a field's
        // payload ran past the object's bounds.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzbzu(bundle, versionInfo, applicationInfo, packageName, stringList, packageInfo, requestId, sessionId, configParcel, tag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzbzu[size];
    }
}
