/*
 * Tests that the null helpers throw the expected exception types and messages, that none of their
 * stack traces keeps a NullChecks frame, and how NullChecks.isNetworkAvailable answers as a
 * shadowed ConnectivityManager changes state.
 */
package app.nullsafe

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo.DetailedState
import app.util.ServiceHelper
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import testsupport.TestSupport

/** NullChecks' messages, its trimmed traces, and the network check. */
@RunWith(RobolectricTestRunner::class)
class NullChecksTest {
    @Test
    fun nullHelpersThrowWithTheirMessagesAndTrimmedTraces() {
        // Passing null to a non-null Kotlin parameter throws a message that names the method and
        // the parameter.
        val argument = assertThrows(NullPointerException::class.java) { ServiceHelper.getDataFilePath(7, 2, null) }
        assertEquals("Parameter specified as non-null is null: method app.util.ServiceHelper.getDataFilePath, " +
            "parameter fileTempDir", argument.message)
        // The top frame is the checked method itself, not the helper that threw.
        assertEquals("getDataFilePath", argument.stackTrace[0].methodName)
        val message = assertThrows(NullPointerException::class.java) { NullChecks.requireNonNullMessage(null, "file") }
        val state = assertThrows(IllegalStateException::class.java) { NullChecks.checkNotNull(null, "view") }
        assertEquals(listOf("file must not be null", "view must not be null"), listOf(message.message, state.message))
        // No frame of any of the three exceptions belongs to NullChecks.
        assertTrue(listOf(argument, message, state).all { e -> e.stackTrace.none { it.className == NullChecks::class.java.name } })
        val foreign = Exception()
        // A trace with no frame of the given class name keeps its full length.
        assertEquals(foreign.stackTrace.size, NullChecks.sanitizeStackTrace(foreign, "no.Such").stackTrace.size)
    }

    @Test
    fun networkIsAvailableWhenTheActiveOrAnyNetworkIsConnected() {
        val context = TestSupport.context()
        val connectivity = shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // A network is marked connected only when its state is CONNECTED.
        fun info(type: Int, state: DetailedState) = connectivity.setNetworkInfo(type,
            ShadowNetworkInfo.newInstance(state, type, 0, true, state == DetailedState.CONNECTED))
        // With the shadow's starting state the check is true.
        assertTrue(NullChecks.isNetworkAvailable(context))
        // With no active network the other networks decide: mobile down but Wi-Fi connected still
        // counts.
        connectivity.setActiveNetworkInfo(null)
        info(ConnectivityManager.TYPE_MOBILE, DetailedState.DISCONNECTED)
        info(ConnectivityManager.TYPE_WIFI, DetailedState.CONNECTED)
        assertTrue(NullChecks.isNetworkAvailable(context))
        info(ConnectivityManager.TYPE_WIFI, DetailedState.DISCONNECTED)
        // With every network disconnected the answer is false.
        assertFalse(NullChecks.isNetworkAvailable(context))
        connectivity.setDefaultNetworkActive(false)
        // With the default network set inactive, the call ends in a NullPointerException, and the
        // test expects exactly that.
        assertThrows(NullPointerException::class.java) { NullChecks.isNetworkAvailable(context) }
    }
}
