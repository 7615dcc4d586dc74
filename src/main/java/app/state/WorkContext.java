/*
 * Bundles an Android Context, a scheduler provider and a shared map of scheduled work.
 */
package app.state;

import app.inject.Provider;
import app.scheduling.Scheduler;

import android.content.Context;

import java.util.HashMap;

public final class WorkContext {
    /**
     * Only the reference is final. The raw map's contents stay mutable and untyped.
     */
    public final HashMap scheduledWork = new HashMap<>();
    public final Context context;
    public final Provider<Scheduler> scheduler;

    public WorkContext(Context context, Provider<Scheduler> scheduler) {
        this.context = context;
        this.scheduler = scheduler;
    }
}
