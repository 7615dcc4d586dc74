package testsupport

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Shared steps of the tests: the host's user agent, preferences, waiting on the main looper. */
object TestSupport {
    init {
        // Android sets this property for every app process; Robolectric, the host here, does not.
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15; Robolectric)")
    }

    fun context(): Context = RuntimeEnvironment.getApplication()

    fun prefs(): SharedPreferences = context().getSharedPreferences(context().packageName, Context.MODE_PRIVATE)

    fun acceptTerms() = prefs().edit().putBoolean("k_c_a", true).commit()

    /** Runs the main looper until the condition holds, while background threads do their work. */
    fun idleUntil(timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met within $timeoutMs ms")
            Thread.sleep(20)
        }
    }

    /** A small file of the given bytes, standing for a photo or a video handed to the media site. */
    fun mediaFile(name: String, size: Int): File {
        val file = File(context().cacheDir, name)
        file.writeBytes(ByteArray(size) { (it % 251).toByte() })
        return file
    }
}
