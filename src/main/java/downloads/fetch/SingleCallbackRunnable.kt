/*
 * When run, passes the stored Error to owner's resultCallback.
 */
package downloads.fetch

import com.tonyodev.fetch2.Error

class SingleCallbackRunnable( val owner: CallbackHolder, val error: Error): Runnable {
    override fun run() {
        owner.resultCallback.call(error)
    }

}
