/*
 * Tells DiffUtil how an old and a new MediaItem list line up, matching items by id.
 */
package app.ui.downloads

import androidx.recyclerview.widget.DiffUtil
import data.MediaItem

class MediaDiffCallback(val mOldMediaList: List<MediaItem>, val mNewMediaList: List<MediaItem>) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldMediaItem = mOldMediaList[oldItemPosition]
        val newMediaItem = mNewMediaList[newItemPosition]

        return oldMediaItem.id == newMediaItem.id
    }

    /**
     * Contents are compared by id alone too, so items that keep their id are never reported as
     * changed and are not rebound.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

        return mOldMediaList[oldItemPosition].id == mNewMediaList[newItemPosition].id
    }

    override fun getNewListSize(): Int {
        return mNewMediaList.size
    }

    override fun getOldListSize(): Int {
        return mOldMediaList.size
    }

}
