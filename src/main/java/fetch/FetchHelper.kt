package fetch

import android.os.Handler
import android.os.Looper
import com.tonyodev.fetch2.Fetch

/**
 * The download controller's Fetch instance: every Fetch call goes to the instance it wraps; the
 * download rows post their pause and retry tasks on handler (the main looper), under lock.
 */
class FetchHelper(fetch: Fetch) : Fetch by fetch {
    /**
     * A shared object to synchronize on; this class never takes it itself.
     */
    @JvmField
    val lock = Any()

    /**
     * Runnables posted here run on the main thread.
     */
    @JvmField
    val handler = Handler(Looper.getMainLooper())
}
