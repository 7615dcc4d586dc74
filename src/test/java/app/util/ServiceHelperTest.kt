/*
 * Checks ServiceHelper's static helpers by feeding in fixed values and comparing the exact paths,
 * lengths, requests, names and failure messages that come back. The file test works in one cache
 * folder, and its steps depend on their order: it writes a data file before reading its length,
 * fills a meta file before shrinking it, and adds near-miss names before deleting by id. The
 * request test builds one DownloadInfo, derives a whole-file request and a ranged request from it,
 * and then checks that the download itself is unchanged.
 */
package app.util

import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.database.DownloadInfo
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.TestSupport
import java.io.File

/** ServiceHelper's download files, ranged requests, status names, index checks, findMatch. */
@RunWith(RobolectricTestRunner::class)
class ServiceHelperTest {
    @Test
    fun downloadFilesAreNamedReadRewrittenAndDeletedById() {
        // The folder is created first because every path below is built from it and the files are
        // written straight into it.
        val dir = File(TestSupport.context().cacheDir, "dl").apply { mkdirs() }.path
        // Data files are named id.part.data and the meta file is named id.meta.data, both directly
        // under the given folder.
        assertEquals("$dir/7.2.data", ServiceHelper.getDataFilePath(7, 2, dir))
        assertEquals("$dir/7.meta.data", ServiceHelper.getMetaFilePath(7, dir))
        // Read as one big-endian number, these eight bytes have only the seventh byte set: 16 ×
        // 256 = 4096.
        File(dir, "7.2.data").writeBytes(byteArrayOf(0, 0, 0, 0, 0, 0, 16, 0))
        assertEquals(4096L, ServiceHelper.readDownloadedLength(7, 2, dir))
        // A part with no file reads as length zero instead of failing.
        assertEquals(0L, ServiceHelper.readDownloadedLength(7, 3, dir))
        // Writing to a meta file that does not exist leaves it absent, so the length is written
        // only into a file that is already there.
        ServiceHelper.writeMetaLength(8, 5, dir)
        assertFalse(File(dir, "8.meta.data").exists())
        File(dir, "7.meta.data").writeBytes(ByteArray(20))
        // Over a 20-byte meta file the write leaves exactly 8 bytes, so the old tail is cut off.
        ServiceHelper.writeMetaLength(7, 300, dir)
        assertEquals(8L, File(dir, "7.meta.data").length())
        // Both names contain the digit 7 but belong to ids 17 and 70, so deleting id 7 must leave
        // them.
        listOf("17.0.data", "70.0.data").forEach { File(dir, it).writeText("x") }
        ServiceHelper.deleteDownloadFiles(7, dir)
        assertEquals(setOf("17.0.data", "70.0.data"), File(dir).list()!!.toSet())
    }

    @Test
    fun rangedRequestReplacesTheRangeHeader() {
        // The request carries its own Range of bytes=5-, which every built request must replace.
        val download = DownloadInfo(Request("http://127.0.0.1/v.mp4", "/tmp/v.mp4").apply {
            addHeader("Cookie", "c=1"); addHeader("Range", "bytes=5-")
        }, "ns", 0L)
        val whole = ServiceHelper.buildRequestInfo(download)
        assertEquals(listOf("bytes=0-", "c=1", "GET", 1, "file:///tmp/v.mp4"), listOf(whole.headers["Range"],
            whole.headers["Cookie"], whole.requestMethod, whole.enqueueAction, whole.fileUri.toString()))
        // Start 100 and end 199 give bytes=100-199, where both ends are inclusive as in HTTP
        // ranges; HEAD and action 0 are passed through.
        val part = ServiceHelper.buildRequestInfo(download, 100, 199, "HEAD", 0, 0)
        assertEquals(listOf("bytes=100-199", "HEAD", 0), listOf(part.headers["Range"], part.requestMethod, part.enqueueAction))
        // Neither build changed the download's own Range header.
        assertEquals("bytes=5-", download.headers["Range"])
    }

    @Test
    fun statusNamesAndIndexChecksWithTheirMessages() {
        // A known code maps to its name, and an unknown one such as 9 yields a message naming the
        // code instead of throwing.
        assertEquals("NETWORK_ERROR", ServiceHelper.statusCodeName(7))
        assertEquals("unknown status code: 9", ServiceHelper.statusCodeName(9))
        // nextIndex counts up within 0 to 9 and wraps: 0 gives 1, 8 gives 9, 9 gives 0, and a
        // negative value such as -3 also gives 0.
        assertEquals(listOf(1, 9, 0, 0), listOf(0, 8, 9, -3).map { ServiceHelper.nextIndex(it) })
        // On success both checks return the index; checkPositionIndex accepts the size itself (3
        // of 3), while checkIndex needs a value below the size.
        assertEquals(2, ServiceHelper.checkIndex(2, 3))
        assertEquals(3, ServiceHelper.checkPositionIndex(3, 3))
        ServiceHelper.checkFromToIndex(1, 3, 3)
        // Runs the call, requires the given throwable type and returns its message for comparison.
        fun fails(type: Class<out Throwable>, call: () -> Unit) = assertThrows(type) { call() }.message
        val oob = IndexOutOfBoundsException::class.java
        // Each message names the failing value and its bound; for checkIndex(-1, -1) the negative
        // index is reported, not the negative size.
        assertEquals(listOf("index (3) must be less than size (3)", "index (-1) must not be negative",
            "index (4) must not be greater than size (3)", "start index (-1) must not be negative",
            "end index (4) must not be greater than size (3)", "end index (1) must not be less than start index (2)"),
            listOf(fails(oob) { ServiceHelper.checkIndex(3, 3) }, fails(oob) { ServiceHelper.checkIndex(-1, -1) },
                fails(oob) { ServiceHelper.checkPositionIndex(4, 3) }, fails(oob) { ServiceHelper.checkFromToIndex(-1, 2, 3) },
                fails(oob) { ServiceHelper.checkFromToIndex(0, 4, 3) }, fails(oob) { ServiceHelper.checkFromToIndex(2, 1, 3) }))
        val negative = IllegalArgumentException::class.java
        // A negative size is reported as IllegalArgumentException with its own message rather than
        // as an index error.
        assertEquals("negative size: -1", fails(negative) { ServiceHelper.checkIndex(0, -1) })
        assertEquals("negative size: -1", fails(negative) { ServiceHelper.checkPositionIndex(1, -1) })
    }

    @Test
    fun findMatchReadsParallelArrays() {
        val keys = arrayOf("a", null, "b", "c")
        val values = arrayOf("1", "2", null)
        // Keys and values are read by position: "a" finds "1", null matches the null key and finds
        // "2", "b" finds the null at index 2, and "c" at index 3 lies past the shorter values
        // array and yields null without throwing.
        assertEquals(listOf("1", "2", null, null), listOf("a", null, "b", "c").map { ServiceHelper.findMatch(it, keys, values) })
    }
}
