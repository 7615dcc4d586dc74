package app.download

import android.view.View.MeasureSpec
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors

/**
 * A local server for downloads the media site does not make: "/done" answers three bytes,
 * "/missing" 404, any other path a body that never ends (a byte every 200 ms), so its download
 * keeps running. referers holds the Referer of each request.
 */
class SlowServer : AutoCloseable {
    /**
     * Handlers run on pool threads while the test reads this list, so a copy-on-write list is
     * used; an entry is null when a request has no Referer.
     */
    val referers = java.util.concurrent.CopyOnWriteArrayList<String?>()
    /**
     * Port 0 lets the system pick a free port on loopback; base reads it back after start.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val base: String

    init {
        server.createContext("/") { ex ->
            referers.add(ex.requestHeaders.getFirst("Referer"))
            when (ex.requestURI.path) {
                "/done" -> ex.sendResponseHeaders(200, 3).also { ex.responseBody.write(byteArrayOf(1, 2, 3)) }
                "/missing" -> ex.sendResponseHeaders(404, -1)
                else -> ex.sendResponseHeaders(200, 100000).also {
                    // At a byte every 200 ms, the 100000 declared bytes would take about 20000 s.
                    // Once the client or the server goes away the write fails, and runCatching
                    // ends the loop there.
                    runCatching { while (true) { ex.responseBody.write(1); ex.responseBody.flush(); Thread.sleep(200) } }
                }
            }
            ex.close()
        }
        // Daemon threads keep the never-ending handlers from holding the JVM open.
        server.executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
    }

    /**
     * Stops at once, without waiting for open exchanges.
     */
    override fun close() = server.stop(0)
}

/** The holders of the list's rows in adapter order, once it is laid out. */
@Suppress("UNCHECKED_CAST")
fun <T> RecyclerView.holders(): List<T> {
    // Measuring and laying out at a fixed 480×2000 creates holders without a window; a row outside
    // that area has no holder.
    measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY))
    layout(0, 0, 480, 2000)
    return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it) as T }
}
