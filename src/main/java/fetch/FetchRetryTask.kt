package fetch

/**
 * Queues the downloads of ids again (those failed or cancelled; the others keep their status),
 * then hands the ids to callback.
 */
class FetchRetryTask(val fetchHelper: FetchHelper, val ids: List<Int>, val callback: RetryCallback) : Runnable {
    override fun run() {
        // callback still receives every id given, retried or not.
        ids.forEach { fetchHelper.retry(it) }
        callback.call(ids)
    }
}
