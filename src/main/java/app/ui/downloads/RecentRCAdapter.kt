/*
 * Shows saved media files as RecyclerView rows with a thumbnail, file name, video marker and
 * share, open and delete buttons. updateMediaList diffs the current mediaList against a new list,
 * sends the resulting range notifications, then swaps in the new items, and every bind reads
 * mediaList by position. Thumbnails load through the shared Glide RequestBuilder at imageSize. The
 * adapter is also a Glide ListPreloader model provider, giving one item per position and a smaller
 * request for it, while each created holder hands its thumbnail view to the size provider.
 */
package app.ui.downloads

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemRecentDownloadBinding
import app.listeners.ClickHandler
import data.MediaItem
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.util.ViewPreloadSizeProvider
import java.io.File

class RecentRCAdapter(
    @JvmField val context: Context,
    val requestBuilder: RequestBuilder<Drawable>,
    val preloadSizeProvider : ViewPreloadSizeProvider<MediaItem>,
    val imageSize : Int):
    RecyclerView.Adapter<RecentRCAdapter.ViewHolder>(), ListPreloader.PreloadModelProvider<MediaItem> {
    @JvmField
    val mContext: Context = context
    val mediaList = ArrayList<MediaItem>()
    inner class ViewHolder( val binding: ItemRecentDownloadBinding): RecyclerView.ViewHolder(binding.root)

    fun updateMediaList(newMediaList: List<MediaItem>) {
        // Diff positions refer to the old list, which is why mediaList must still hold the
        // previous items at this point.
        val diffResult = DiffUtil.calculateDiff(MediaDiffCallback(mediaList, newMediaList))
        diffResult.dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {
                notifyItemRangeInserted(position, count)
            }

            override fun onRemoved(position: Int, count: Int) {
                notifyItemRangeRemoved(position, count)
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) {
                notifyItemMoved(fromPosition, toPosition)
            }

            override fun onChanged(position: Int, count: Int, payload: Any?) {
                notifyItemRangeChanged(position, count, payload)
            }
        })
        // The backing list is replaced only after the updates have been dispatched
        mediaList.clear()
        mediaList.addAll(newMediaList)
    }
    /**
     * Non-empty payloads still cause a full rebind through bindItem, so payload contents are
     * ignored and both paths bind the same way.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(viewHolder, position)
        } else {
            bindItem(viewHolder,position)
        }
    }
    fun bindItem(viewHolder: ViewHolder, position: Int){
        // position comes from RecyclerView and indexes mediaList directly, so the list and the
        // dispatched notifications must agree.
        val mediaItem = mediaList[position]
        val imageView = viewHolder.binding.ivThumnail
        val filenameTV = viewHolder.binding.tvFileName
        // override with one argument requests a square imageSize by imageSize image.
        requestBuilder.load(Uri.fromFile(File(mediaItem.path))).override(imageSize).into(imageView)
        filenameTV.text = mediaItem.fileName
        // Both branches set visibility because recycled rows keep the previous item's state.
        if(mediaItem.isVideo){
            viewHolder.binding.isVideoIcon.visibility = View.VISIBLE
        }else{
            viewHolder.binding.isVideoIcon.visibility = View.GONE
        }
        val openMediaIB = viewHolder.binding.btnRepost
        val shareIB = viewHolder.binding.btnShare
        val deleteIB = viewHolder.binding.btnDelete

        // Listeners are recreated on each bind so they capture this row's current item, and the
        // row and thumbnail share one instance so they act alike.
        val shareMediaClickListener = ShareMediaClickListener(this,mediaItem)

        viewHolder.itemView.setOnClickListener(shareMediaClickListener)
        imageView.setOnClickListener(shareMediaClickListener)
        shareIB.setOnClickListener(ClickHandler(this,mediaItem,1))
        openMediaIB.setOnClickListener(OpenMediaClickListener(this,mediaItem))
        deleteIB.setOnClickListener(ShowDeleteDialogClickListener(this, mediaItem))
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemRecentDownloadBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        val viewHolder = ViewHolder(binding)
        // The thumbnail view supplies the size used for preload requests
        preloadSizeProvider.setView(viewHolder.binding.ivThumnail)
        return viewHolder
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindItem(holder,position)
    }

    override fun getItemCount(): Int {
        return mediaList.size
    }

    override fun getPreloadRequestBuilder(mediaItem : MediaItem) : RequestBuilder<*> {
        // sizeMultiplier scales the override size, so with imageSize 200 the preload decodes about
        // 60 by 60 pixels.
        val requestBuilder = this.requestBuilder.load(Uri.fromFile(File(mediaItem.path))).sizeMultiplier(0.3f)
        return requestBuilder.override(imageSize,imageSize)
    }

    override fun getPreloadItems(position : Int) : List<MediaItem> {
        // Returns a one-item view backed by mediaList rather than a copy, and position must be
        // below the list size.
        return mediaList.subList(position,position+1)
    }

}
