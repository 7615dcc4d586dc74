package fetch

import com.tonyodev.fetch2core.Func

/**
 * The callback of a FetchPauseTask posted from a download row. It has nothing left to do: the row
 * follows the pause through the Fetch listener.
 */
class PauseCallback : Func<List<Int>> {
    /**
     * Nothing to do here; the result is only the list of ids given.
     */
    override fun call(result: List<Int>) {
    }
}
