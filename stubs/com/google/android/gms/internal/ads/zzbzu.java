// Stand-in for the Google Mobile Ads SDK's internal zzbzu: the request info an ad request is sent
// with, as ads.query.AdRequestInfoCreator reads it from a SafeParcel (its fields 1 to 7 and 9 to 11).
package com.google.android.gms.internal.ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.util.List;

public final class zzbzu {
    public final Bundle extras;
    public final zzcfo versionInfo;
    public final ApplicationInfo applicationInfo;
    public final String packageName;
    public final List<String> stringList;
    public final PackageInfo packageInfo;
    public final String requestId;
    public final String sessionId;
    public final zzfdu config;
    public final String tag;

    public zzbzu(Bundle extras, zzcfo versionInfo, ApplicationInfo applicationInfo, String packageName,
            List<String> stringList, PackageInfo packageInfo, String requestId, String sessionId,
            zzfdu config, String tag) {
        this.extras = extras;
        this.versionInfo = versionInfo;
        this.applicationInfo = applicationInfo;
        this.packageName = packageName;
        this.stringList = stringList;
        this.packageInfo = packageInfo;
        this.requestId = requestId;
        this.sessionId = sessionId;
        this.config = config;
        this.tag = tag;
    }
}
