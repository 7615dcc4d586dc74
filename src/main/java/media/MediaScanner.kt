package media

/**
 * The app's folders, relative to the external storage root: photos and videos are saved, listed
 * and moved here.
 */
object MediaScanner {
    /**
     * Relative, with no leading slash: they are joined to the storage root.
     */
    const val PHOTOS = "Pictures/InstaDownload"
    const val MOVIES = "Movies/InstaDownload"
}
