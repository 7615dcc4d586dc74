/*
 * Tests AppHelpers' static helpers and SynchronizedPool by fixing expected outputs for sample
 * inputs: ad-unit lookup in a JSON config, hex and both Base64 alphabets, compare-and-set through
 * a field updater on Box, object ids, scope creation, and a bounded pool.
 */
package app.util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/** AppHelpers' ad-unit matching, hex and Base64, compare-and-set, object ids; SynchronizedPool. */
@RunWith(RobolectricTestRunner::class)
class AppHelpersTest {
    /**
     * AtomicReferenceFieldUpdater needs a volatile field it can reach by name, hence both
     * annotations.
     */
    class Box { @Volatile @JvmField var v: Any? = "a" }

    @Test
    fun adUnitIdComesFromTheFirstIncludedNotExcludedEntry() {
        val config = JSONObject("""{"units":[{"effective_ad_unit_id":"never"},
            {"including":["(","ca-app/1"],"excluding":["ca-app/12"],"effective_ad_unit_id":"first"},
            {"including":["ca-"],"effective_ad_unit_id":"second"}]}""")
        // ca-app/1x hits the second unit's ca-app/1 entry despite the stray ( entry; ca-app/123
        // also hits it but is excluded by ca-app/12, so the third unit's ca- entry gives second;
        // CA-app/1 matches nothing, so case counts.
        val ids = listOf("ca-app/1x", "ca-app/123", "CA-app/1").map { AppHelpers.findMatchingAdUnitId(config, it, "units") }
        assertEquals(listOf("first", "second", ""), ids)
        // A missing key or a null config also gives an empty string.
        assertEquals("", AppHelpers.findMatchingAdUnitId(config, "ca-app/1", "other"))
        assertEquals("", AppHelpers.findMatchingAdUnitId(null, "ca-app/1", "units"))
    }

    @Test
    fun hexAndBase64() {
        val bytes = byteArrayOf(0x0a, -5, -1)
        // Two lower-case digits per byte, negative bytes as unsigned: -5 is fb.
        assertEquals("0afbff", AppHelpers.toHexString(bytes))
        // The flag picks the URL-safe alphabet, so / becomes _; three bytes need no padding.
        assertEquals("Cvv/ Cvv_", AppHelpers.base64Encode(bytes, false) + " " + AppHelpers.base64Encode(bytes, true))
        assertArrayEquals(bytes, AppHelpers.base64Decode("Cvv_", true))
        // Padding is accepted when decoding.
        assertArrayEquals(byteArrayOf(-5), AppHelpers.base64Decode("+w==", false))
        assertEquals(0, AppHelpers.base64Decode("", false).size)
        // Characters outside the alphabet throw, and the message quotes the input.
        assertEquals("Unable to decode !!",
            assertThrows(IllegalArgumentException::class.java) { AppHelpers.base64Decode("!!", false) }.message)
    }

    @Test
    fun casWithRetrySwapsOnlyWhileTheExpectedValueIsHeld() {
        val field = AtomicReferenceFieldUpdater.newUpdater(Box::class.java, Any::class.java, "v")
        val box = Box()
        assertTrue(AppHelpers.casWithRetry(field, box, "a", "b"))
        // The second call expects a, finds b, and returns false without swapping.
        assertFalse(AppHelpers.casWithRetry(field, box, "a", "c"))
        assertEquals("b", box.v)
    }

    @Test
    fun objectIdsNameTheClassAndItsIdentityHash() {
        val named = Pair(1, null)
        val anonymous = object {}
        val text = StringBuilder()
        // Each id is the class name without its package, a brace and the hex identity hash; null
        // is written as null.
        listOf(named, anonymous, null).forEach { AppHelpers.appendObjectId(it, text); text.append(';') }
        fun hash(o: Any) = Integer.toHexString(System.identityHashCode(o))
        assertEquals("Pair{${hash(named)};AppHelpersTest\$objectIdsNameTheClassAndItsIdentityHash\$anonymous\$1{" +
            "${hash(anonymous)};null;", text.toString())
    }

    @Test
    fun newScopeAddsAJobOnlyWhereTheContextHasNone() {
        // A plain dispatcher is a single-element context.
        assertNotNull(AppHelpers.newScope(Dispatchers.Default).coroutineContext[Job])
        val job = Job()
        // When the context already has a Job, newScope keeps that same Job.
        assertSame(job, AppHelpers.newScope(Dispatchers.Default + job).coroutineContext[Job])
    }

    @Test
    fun synchronizedPoolKeepsUpToItsCapacity() {
        val pool = SynchronizedPool<String>(2)
        // An empty pool returns null.
        assertNull(pool.acquire())
        // release accepts items until capacity 2 is full, then returns false.
        assertEquals(listOf(true, true, false), listOf("a", "b", "c").map { pool.release(it) })
        // acquire returns the last released item first.
        assertEquals(listOf("b", "a", null), List(3) { pool.acquire() })
    }
}
