package testsupport

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import androidx.core.content.FileProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Shared steps of the tests: the host's user agent, preferences, waiting on the main looper. */
object TestSupport {
    init {
        // Android sets this property for every app process; Robolectric, the host here, does not.
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15; Robolectric)")
    }

    /**
     * In start order; finishAll() tears them down newest first.
     */
    private val started = mutableListOf<ActivityController<*>>()

    fun context(): Context = RuntimeEnvironment.getApplication()

    /**
     * Starts an activity as Android does (create, start, resume). finishAll() destroys it again:
     * the app's singletons outlive a test, and a live screen of an earlier test would still listen.
     */
    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T = startController(cls, intent).get()

    /**
     * setup() runs create, start, postCreate, resume and visible.
     */
    fun <T : Activity> startController(cls: Class<T>, intent: Intent? = null): ActivityController<T> {
        val controller = Robolectric.buildActivity(cls, intent).setup()
        started.add(controller)
        return controller
    }

    /** Call from @After: every activity start() made is paused, stopped and destroyed. */
    fun finishAll() {
        // Newest first, so a screen started from another is destroyed before the one that started
        // it.
        for (controller in started.reversed()) {
            try {
                controller.pause().stop().destroy()
            } catch (e: Exception) {
                // already finished by the test
            }
        }
        started.clear()
        // Runs the work that the teardown posted.
        shadowOf(Looper.getMainLooper()).idle()
        // FileProvider keeps the folders of the first app it served, an earlier test's temp dirs.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    fun prefs(): SharedPreferences = context().getSharedPreferences(context().packageName, Context.MODE_PRIVATE)

    /**
     * commit() writes at once, so an activity started next reads the flag.
     */
    fun acceptTerms() = prefs().edit().putBoolean("k_c_a", true).commit()

    /** Runs the main looper until the condition holds, while background threads do their work. */
    fun idleUntil(timeoutMs: Long = 15000, condition: () -> Boolean) {
        // A wall-clock deadline, 15 s by default. The condition is checked after each looper pass,
        // and an AssertionError is thrown once the deadline has passed.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met within $timeoutMs ms")
            // Gives background threads time between passes.
            Thread.sleep(20)
        }
    }

    /** A small file of the given bytes, standing for a photo or a video handed to the media site. */
    fun mediaFile(name: String, size: Int): File {
        val file = File(context().cacheDir, name)
        // The bytes cycle through 0 to 250 (byte 251 is 0 again), so the file is never all zeros.
        file.writeBytes(ByteArray(size) { (it % 251).toByte() })
        return file
    }
}
