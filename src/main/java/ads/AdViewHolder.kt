package ads

/**
 * Base of the holders a NativeAdContainer caches in its FrameLayout's tag.
 */
open class AdViewHolder
