package data

/**
 * One saved file of the app's photos or videos folder. The last constructor argument tells a photo
 * (true) from a video (false), as AppUtils.getSavedFiles passes it; the path is the item's identity.
 */
class MediaItem(
    @JvmField val modified: Long?,
    @JvmField val fileName: String,
    @JvmField val path: String,
    isImage: Boolean
) {
    /**
     * Stored negated: true means a video, the opposite of the isImage argument.
     */
    @JvmField
    val isVideo = !isImage

    /**
     * The same string as path, so two items with one path share an id.
     */
    @JvmField
    val id = path
}
