/*
 * Runs AppUtils' three fetch helpers against a local JDK HttpServer and against a loopback port
 * with nothing listening. The server echoes the request's Cookie header as the body, so each
 * answer shows which cookie was sent; "/gone" answers 404 to reach the login result. withServer
 * stops the server in finally, even when an assertion fails.
 */
package app.ads

import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.TestSupport
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket

/** AppUtils' fetch helpers: the login and connect-fail answers, and the cookie each request carries. */
@RunWith(RobolectricTestRunner::class)
class FetchHelpersTest {
    /** "/gone" answers 404; any other path answers with the Cookie header the request carried. */
    private fun <T> withServer(block: (String) -> T): T {
        // Port 0 picks a free port, and a backlog of 0 uses the system default.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { ex ->
            val body = (ex.requestHeaders.getFirst("Cookie") ?: "").toByteArray()
            // A length of -1 means no body; a length of 0 would mean a chunked body.
            ex.sendResponseHeaders(if (ex.requestURI.path == "/gone") 404 else 200, if (body.isEmpty()) -1 else body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            return block("http://127.0.0.1:${server.address.port}")
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun notFoundReadsAsLoginAndAFailedConnectionAsConnectFail() {
        val context = TestSupport.context()
        // Binding port 0 and closing the socket leaves a port with no listener, so connecting to
        // it fails.
        val closed = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"
        withServer { base ->
            val gone = "$base/gone"
            assertEquals(List(3) { "_ACCOUNT_LOGIN_" },
                listOf(AppUtils.fetchPage(gone, null), AppUtils.fetchPageWithCookie(gone, null), AppUtils.fetchPageWithSavedCookie(gone, context)))
        }
        // Only the saved-cookie helper reports _CONNECT_FAIL_; the other two return an empty
        // string.
        assertEquals(listOf("", "", "_CONNECT_FAIL_"),
            listOf(AppUtils.fetchPage(closed, null), AppUtils.fetchPageWithCookie(closed, null), AppUtils.fetchPageWithSavedCookie(closed, context)))
    }

    @Test
    fun requestsCarryTheGivenOrTheSavedCookieTrimmed() {
        val context = TestSupport.context()
        withServer { base ->
            assertEquals("c=3", AppUtils.fetchPageWithCookie(base, "c=3"))
            // saveCookie returns the trimmed value.
            assertEquals("a=1", AppUtils.saveCookie(context, "  a=1 "))
            // An empty cookie returns empty but keeps a=1 saved, as the next fetch shows.
            assertEquals("", AppUtils.saveCookie(context, ""))
            assertEquals("a=1", AppUtils.fetchPageWithSavedCookie(base, context))
            // A cookie saved by other code with stray whitespace is trimmed when read.
            TestSupport.prefs().edit().putString("k_s_ck", " b=2\n").commit()
            assertEquals("b=2", AppUtils.fetchPageWithSavedCookie(base, context))
            // With a null context no cookie is sent, so the echo is empty.
            assertEquals("", AppUtils.fetchPageWithSavedCookie(base, null))
        }
    }
}
