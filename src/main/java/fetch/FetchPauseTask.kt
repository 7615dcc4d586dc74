package fetch

/**
 * Pauses the downloads of ids (those queued or running; the others keep their status), then hands
 * the ids to callback.
 */
class FetchPauseTask(val fetchHelper: FetchHelper, val ids: List<Int>, val callback: PauseCallback) : Runnable {
    override fun run() {
        // callback still receives every id given, paused or not.
        ids.forEach { fetchHelper.pause(it) }
        callback.call(ids)
    }
}
