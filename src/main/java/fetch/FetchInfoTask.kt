package fetch

/**
 * Queues the downloads of ids again (those failed or cancelled; the others keep their status),
 * then hands the ids to callback.
 */
class FetchInfoTask(val fetchHelper: FetchHelper, val ids: List<Int>, val callback: InfoCallback) : Runnable {
    override fun run() {
        ids.forEach { fetchHelper.retry(it) }
        callback.call(ids)
    }
}
