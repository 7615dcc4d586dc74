/*
 * Builds asynchronous Handlers for a given Looper and, when the class loads, wraps one for the
 * main looper in a MainHandlerDispatcher. createHandler picks the API by platform level and falls
 * back to a plain Handler when the hidden constructor is absent.
 */
package app.concurrent

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

class MainHandlers {
    companion object {
        /**
         * Any Throwable while building the dispatcher leaves main null instead of failing class
         * initialization.
         */
        private val main: MainDispatcher? = try {
            MainHandlerDispatcher(createHandler(Looper.getMainLooper()), null, false)
        } catch (t: Throwable) {
            null
        }

        @Volatile
        private var choreographer: Choreographer? = null

        // Asynchronous handler: Handler.createAsync on API 28+, else the hidden (Looper, Callback, boolean) constructor
        @JvmStatic
        fun createHandler(looper: Looper): Handler {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // createAsync is found by reflection and invoked with a null receiver because it
                // is static.
                val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                method.invoke(null, looper) as Handler
            } else {
                try {
                    val constructor = Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, java.lang.Boolean.TYPE)
                    constructor.newInstance(looper, null, true)
                } catch (ex: NoSuchMethodException) {
                    // Only a missing constructor falls back; other reflection errors from
                    // newInstance reach the caller.
                    Handler(looper)
                }
            }
        }
    }
}
