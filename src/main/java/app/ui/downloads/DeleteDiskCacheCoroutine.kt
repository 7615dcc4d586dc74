/*
 * Wipes Glide's on-disk image cache synchronously for this context's Glide instance.
 */
package app.ui.downloads

import android.content.Context
import com.bumptech.glide.Glide

class DeleteDiskCacheCoroutine (private val context: Context) {
    fun deleteDiskCache() {
        Glide.get(context).clearDiskCache()
        return
    }
}
