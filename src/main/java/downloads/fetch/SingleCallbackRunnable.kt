package downloads.fetch

class SingleCallbackRunnable( val owner: CallbackHolder, val download: z9.c_2): Runnable {
    override fun run() {
        // Unlike the list callback, this is called without a null check.
        owner.resultCallback.b(download)
    }

}
