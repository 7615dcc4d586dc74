/*
 * Tests three pieces: signal messages parsed from bytes written with CodedOutputStream, the
 * Parcelable creators reading parcels built by hand, and the adapter that passes query-info
 * results on to a QueryInfoGenerationCallback. wire collects what a writer lambda emits, and data
 * wraps those bytes as ByteData for parseFrom. field writes a SafeParcel field and fills in its
 * size afterwards, so fields can nest inside each other.
 */
package ads.query

import android.os.Bundle
import android.os.Parcel
import com.google.android.gms.ads.query.QueryInfo
import com.google.android.gms.ads.query.QueryInfoGenerationCallback
import com.google.android.gms.internal.ads.zzabr
import com.google.android.gms.internal.ads.zzbzu
import com.google.android.gms.internal.ads.zzcfo
import com.google.protobuf.CodedOutputStream
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream

/** The signal messages read from wire bytes, the parcel creators, the query-info adapter. */
@RunWith(RobolectricTestRunner::class)
class AdsQueryTest {
    /**
     * flush is needed because CodedOutputStream buffers; without it the array could come out
     * short.
     */
    private fun wire(write: CodedOutputStream.() -> Unit): ByteArray = ByteArrayOutputStream().also { out ->
        CodedOutputStream.newInstance(out).apply { write(); flush() }
    }.toByteArray()

    private fun data(write: CodedOutputStream.() -> Unit) = ByteData.copyFrom(wire(write))

    /** A SafeParcel field: its header with the size escape, the size, then what body writes. */
    private fun Parcel.field(id: Int, body: Parcel.() -> Unit) {
        // The high half marks that the size follows in the next int; a 0 stands there until the
        // body is written.
        writeInt(0xffff0000.toInt() or id)
        writeInt(0)
        val start = dataPosition()
        body()
        val end = dataPosition()
        // Steps back 4 bytes to the size slot, writes the body's byte count, then returns to the
        // end.
        setDataPosition(start - 4)
        writeInt(end - start)
        setDataPosition(end)
    }

    @Test
    fun signalMessagesParseTheirFieldsAndSkipTheRest() {
        val config = SignalConfig.parseFrom(data {
            // Field 1 as varint 3 is kept. Field 9 is unknown and skipped. Field 1 again with the
            // length-delimited wire type is skipped rather than overwriting mode. Field 2 gives
            // the payload.
            writeInt32(1, 3); writeString(9, "unknown"); writeString(1, "wrong wire type"); writeByteArray(2, byteArrayOf(1, 2))
        }, null)
        assertEquals(3, config.mode)
        assertArrayEquals(byteArrayOf(1, 2), config.payload.toByteArray())
        // The nested options come first, so the flags after them are read only if its limit is popped.
        val request = SignalRequest.parseFrom(data { writeByteArray(1, wire { writeInt32(1, 7) }); writeInt32(2, 5) }, null)
        assertEquals(5, request.flags)
        // Parsed options are a new instance, while empty input keeps the default singleton.
        assertNotSame(SignalOptions.getDefaultInstance(), request.options)
        assertSame(SignalOptions.getDefaultInstance(), SignalRequest.parseFrom(ByteData.EMPTY, null).options)
        assertEquals("src", SignalSource.parseFrom(data { writeString(1, "src") }, null).value)
        // The bytes declare a length-delimited field whose length runs past the end of the data,
        // so parsing throws.
        assertThrows(IllegalArgumentException::class.java) {
            SignalSource.parseFrom(ByteData.copyFrom(byteArrayOf(0x0a, 0x05, 0x41)), null)
        }
    }

    @Test
    fun parcelCreatorsReadRealParcels() {
        val plain = Parcel.obtain().apply { writeBundle(Bundle().apply { putString("k", "v") }); setDataPosition(0) }
        // A parcel holding only a bundle is read by AdRequestCreator; the result is cast so its
        // extras can be read.
        assertEquals("v", (AdRequestCreator().createFromParcel(plain) as zzabr).extras.getString("k"))
        val parcel = Parcel.obtain()
        // The outer field wraps all numbered fields, and they are written out of order: 9 after 8,
        // and 7 last.
        parcel.field(20293) {
            field(1) { writeBundle(Bundle().apply { putInt("n", 4) }) }
            field(2) { zzcfo("v1").writeToParcel(this, 0) }
            field(4) { writeString("pkg") }
            field(5) { writeStringList(listOf("a", "b")) }
            field(8) { writeLong(99) }
            // A bare header int 11 with a zero size in its high half is an unknown empty field,
            // which the creator has to skip.
            writeInt(11)
            field(9) { writeString("session") }
            field(7) { writeString("request") }
        }
        parcel.setDataPosition(0)
        val info = AdRequestInfoCreator().createFromParcel(parcel) as zzbzu
        // Fields 1, 2, 4, 5, 9 and 7 land in extras, version, package, list, session and request;
        // tag and applicationInfo are never written and stay null.
        assertEquals(listOf(4, "v1", "pkg", listOf("a", "b"), "session", "request", null, null), listOf(info.extras.getInt("n"),
            info.versionInfo.version, info.packageName, info.stringList, info.sessionId, info.requestId, info.tag, info.applicationInfo))
        // The creator read the parcel to its very end, nested sizes included.
        assertEquals(parcel.dataSize(), parcel.dataPosition())
    }

    @Test
    fun queryInfoAdapterForwardsSuccessAndFailure() {
        val seen = mutableListOf<Any>()
        val adapter = QueryInfoCallbackAdapter(object : QueryInfoGenerationCallback() {
            override fun onSuccess(queryInfo: QueryInfo) { seen += queryInfo.info }
            override fun onFailure(errorMessage: String) { seen += errorMessage }
        })
        val args = Bundle()
        adapter.onQueryInfoReady("placement", "mode", args)
        adapter.onQueryInfoFailed("no fill")
        // seen holds the success entry first, then the failure message; the info is cast so its
        // three fields can be compared with the arguments passed.
        val info = seen[0] as com.google.android.gms.ads.internal.client.zzeh
        assertEquals(listOf("placement", "mode", args, "no fill"), listOf(info.placementId, info.mode, info.args, seen[1]))
    }
}
