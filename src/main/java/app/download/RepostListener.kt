/*
 * A Glide listener that passes a downloaded file's path to the share helper in AppUtils once the
 * file is ready. Both callbacks return false, so Glide still delivers the result or failure to the
 * target. Sharing is skipped when the fragment has no context, such as after it is detached.
 */
package app.download

import android.content.Context
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.ads.AppUtils
import java.io.File

class RepostListener(timestamp: Long, val fragment: DownloadFragment) :
    RequestListener<File> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any,
        target: Target<File>,
        isFirstResource: Boolean
    ): Boolean {
        e?.localizedMessage
        return false
    }

    override fun onResourceReady(
        resource: File,
        model: Any,
        target: Target<File>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        System.currentTimeMillis()
        resource.path
        val context: Context? = fragment.context
        context?.let { ctx -> AppUtils.shareToInstagram(ctx, resource.path) }
        return false
    }
}
