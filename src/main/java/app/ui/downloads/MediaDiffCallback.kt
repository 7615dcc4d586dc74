package app.ui.downloads

import androidx.recyclerview.widget.n_2
import data.MediaItem

class MediaDiffCallback(val mOldMediaList: List<MediaItem>, val mNewMediaList: List<MediaItem>) : n_2.b_2() {

    override fun a(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldMediaItem = mOldMediaList[oldItemPosition]
        val newMediaItem = mNewMediaList[newItemPosition]

        // Items are the same entry when their ids match.
        return oldMediaItem.id == newMediaItem.id
    }

    override fun b(oldItemPosition: Int, newItemPosition: Int): Boolean {

        // Contents are treated as unchanged whenever ids match, so other field changes do not
        // trigger a rebind.
        return mOldMediaList[oldItemPosition].id == mNewMediaList[newItemPosition].id
    }

    override fun c() {}

    override fun d(): Int {
        return mNewMediaList.size
    }

    override fun e(): Int {
        return mOldMediaList.size
    }

}
