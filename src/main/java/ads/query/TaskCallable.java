/*
 * Pairs a target object with a type code so that one of three actions runs as a Callable. The
 * target must be of the class the type expects, or the cast in call fails.
 */
package ads.query;

import com.google.android.gms.ads.nonagon.signalgeneration.zzf;

import java.util.concurrent.Callable;

// Runs one of several tasks on the target, chosen by type.
public final class TaskCallable implements Callable {
    public final int type;
    public final Object target;

    @Override
    public final Object call() {
        switch (this.type) {
            case 0:
                return ((SignalDatabaseHolder) this.target).getWritableDatabase();
            case 1:
                SignalInput input = (SignalInput) this.target;
                // Calling equals on the literal means a null result from zzf.zzb gives false
                // rather than an exception.
                return new RequesterTypeResult("requester_type_2".equals(zzf.zzb(input.requestConfig.adRequest)));
            // Any type other than 0 or 1 ends up here, so the target must then be a
            // SignalProvider.
            default:
                SignalProvider provider = (SignalProvider) this.target;
                return provider.provide();
        }
    }

    public TaskCallable(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
