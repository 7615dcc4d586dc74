package download

import android.content.Context
import app.ads.AppUtils
import app.ui.downloads.DownloadAdapter
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Request
import com.alsavel.instadownload.InstaApplication
import downloads.fetch.f0_2
import downloads.fetch.h0_2
import downloads.fetch.i0_2
import downloads.fetch.w_2
import downloads.fetch.z_2
import ads.query.d32
import ads.query.v61
import ads.query.vd0
import java.io.File
import media.MediaScanner
import app.policy.m_2
import app.policy.n_2
import app.policy.o_2

/**
 * One instance per process is shared through the companion LazyValue, so
 * DownloadController.get(context) builds it once.
 */
class DownloadController(context: Context) {
    var listener: DownloadAdapter? = null

    // group id under which all downloads of this controller are enqueued and queried
    val requestId = -1246295935
    val fetcher: da.c_2

    init {
        // The application context is used because the instance outlives any single caller's
        // context.
        val appContext = context.applicationContext
        val logger = ha.b_2.c
        val fetchDefault = ha.b_2.b
        val storagePath = ia.d_2.l(appContext)
        val storageResolver = ia.b_2(appContext, storagePath)
        val prioritySort = m_2.ASC
        val httpClient = InstaApplication.httpClient()
        val downloader = ka.a_2(httpClient)
        // Logging is switched off in both branches. The tag is renamed only while it still reads
        // "fetch2".
        if (logger is ia.e_2) {
            logger.a = false
            if (logger.b == "fetch2") {
                logger.b = "InstaDownload"
            }
        } else {
            logger.a = false
        }
        val configuration = z9.e_2(appContext, "InstaDownload", 1, 2000L, downloader, 2, logger, true, true, fetchDefault, true,
                storageResolver, prioritySort, 300000L, true, -1, true)
        // Under the f0_2.a lock, the modules for the "InstaDownload" namespace are built once and
        // cached in holders. Later controllers reuse the cached parts with the new configuration.
        val modules = synchronized(f0_2.a) {
            val holders = f0_2.b
            val holder = holders["InstaDownload"] as f0_2.a_2?
            val built: f0_2.b_2
            if (holder != null) {
                built = f0_2.b_2(configuration, holder.a, holder.b, holder.c, holder.d, holder.e, holder.f, holder.g)
            } else {
                val handlerWrapper = ia.k_2("InstaDownload", null)
                val namespaceSettings = i0_2("InstaDownload")
                val migrations = arrayOf<ba.a_2>(ba.d_2(), ba.g_2(), ba.f_2(), ba.c_2(), ba.b_2(), ba.e_2())
                val databasePath = ia.d_2.l(appContext)
                val databaseResolver = ia.b_2(appContext, databasePath)
                val database = aa.d_2(appContext, "InstaDownload", logger, migrations, namespaceSettings, true, databaseResolver)
                val databaseWrapper = aa.e_2(database)
                val provider = v61(databaseWrapper)
                val coordinator = d32("InstaDownload")
                val groupProvider = vd0("InstaDownload", provider)
                val uiHandler = f0_2.c
                val namespaceHandler = h0_2("InstaDownload", groupProvider, provider, uiHandler)
                built = f0_2.b_2(configuration, handlerWrapper, databaseWrapper, provider, groupProvider, uiHandler, coordinator, namespaceHandler)
                val holderState = built.c
                holders.put("InstaDownload", f0_2.a_2(handlerWrapper, databaseWrapper, provider, groupProvider, uiHandler, coordinator,
                        namespaceHandler, holderState))
            }
            val wrapper = built.f
            synchronized(wrapper.a) {
                if (!wrapper.b) {
                    wrapper.c++
                }
            }
            built
        }
        val config = modules.e
        val namespace = config.b
        fetcher = da.c_2(namespace, config, modules.f, modules.h, modules.d_4, config.h, modules.i, modules.g)
    }

    fun enqueueDownload(url: String?, title: String?, fileName: String?, sReferURL: String, useMovieFolder: Boolean) {
        // The folder and extension follow useMovieFolder: the movies folder with mp4, or the
        // photos folder with jpg. fileName must be non-null or this throws.
        val targetPath = AppUtils.uniqueFilePath(AppUtils.externalStoragePath + File.separator + if (useMovieFolder) MediaScanner.MOVIES else MediaScanner.PHOTOS, fileName!!, if (useMovieFolder) "mp4" else "jpg", 0)
        val request: n_2 = Request(url, targetPath)
        // Every request gets the shared group id, so removeFinished can address them all together.
        request.s = requestId
        request.z = 1
        request.C = 1
        // The page URL is sent as the Referer header.
        request.y.put("Referer", sReferURL)
        val callback = EnqueueListener(this, url, useMovieFolder)
        val requests = listOf(request)
        val resultHandler = da.h_2(fetcher, callback)
        // Submission is serialized on fetcher.a, the same lock that removeDownload uses.
        synchronized(fetcher.a) {
            fetcher.f.b(da.k_2(fetcher, requests, resultHandler))
        }
    }

    fun removeFinished() {
        // Only these four end states are passed. Queued or running downloads are not in the list.
        val statuses = listOf(o_2.CANCELLED, o_2.COMPLETED, o_2.REMOVED, o_2.DELETED)
        fetcher.d(requestId, statuses)
        fetcher.b(requestId, GroupDeleter(this))
    }

    fun removeDownload(id: Int) {
        val ids = listOf(id)
        val callback = w_2<Any?>()
        synchronized(fetcher.a) {
            fetcher.f.b(z_2(fetcher, ids, callback))
        }
    }

    fun cancelDownload(id: Int) {
        fetcher.c(id)
    }

    /**
     * Only the context of the first call is used. Contexts passed to later calls are ignored.
     */
    companion object : LazyValue<DownloadController, Context>()

    /**
     * Default initializer that LazyValue calls on first access.
     */
    object DownloadManagerCreator : (Context) -> DownloadController {
        override fun invoke(ctx: Context): DownloadController = DownloadController(ctx)
    }

    class DownloadData {
        var name: String? = null
        var done = false
        var id = 0
        var download: Download? = null
        /**
         * -1 until a size is set.
         */
        var size = -1L
        override fun toString(): String {
            return if (download == null) "" else download.toString()
        }

        /**
         * Equality and hash use id alone, so two snapshots of one download compare equal.
         */
        override fun equals(other: Any?): Boolean {
            return other === this || other is DownloadData && other.id == id
        }

        override fun hashCode(): Int {
            return id
        }
    }
}
