/*
 * Shows one downloaded photo or video, named by the "filePath" intent extra, with back, open,
 * share and repost buttons. The file extension sets mediaType, and that decides whether showMedia
 * loads a bitmap with Glide or builds an ExoPlayer. releasePlayer tears the player down and keeps
 * its position, window and play state, so the next showMedia resumes from there. For users without
 * the premium flag, the measured media size goes to showAdForHeight, which picks a large or small
 * native ad, the shared banner, or no ad, based on the vertical dp left over. Above API 23 the
 * player lives from onStart to onStop; at 23 and below it lives from onResume to onPause.
 */
package com.alsavel.instadownload

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import ads.AdCloseListener
import ads.AdManager
import ads.NativeAdContainer
import ads.BannerAdManager
import ads.InterstitialAdManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener
import com.google.android.gms.ads.AdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import java.io.File

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.ads.AppUtils
import app.ads.GlideRequests
import app.ads.MoreAppAdLoader

class ShareActivity : Activity(), View.OnClickListener {
    private lateinit var binding: ActivityShareBinding
    // if file type is mp4 or jpeg
    private var mediaType = 1
    /**
     * Path of the shown file; showMedia, the share/open/repost actions and the saved state all
     * read it.
     */
    private var videoPath: String? = null
    private var adView: AdView? = null
    private var player: SimpleExoPlayer? = null
    /**
     * playbackPosition, currentWindowIndex and playWhenReady are written only by releasePlayer and
     * read by showMedia when it builds a new player, so playback resumes where it stopped.
     */
    private var playbackPosition:Long = 0
    private var currentWindowIndex = 0
    private var playWhenReady = true

    /**
     * Set only for a video shown to non-premium users; it stays null otherwise, and showMedia and
     * releasePlayer skip it.
     */
    private var videoSizeListener: VideoListener? = null
    /**
     * Read once in onCreate from the app's private preferences; when true, no banner, interstitial
     * or native ad is requested.
     */
    private var isPremium = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShareBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (intent.extras != null) {
            videoPath = intent.extras!!.getString("filePath")
            // Without the extra, the method returns before wiring the buttons, and videoPath stays
            // null, so onStart and onResume show nothing.
            if (videoPath == null) return
            // The extension is everything from the last dot, and the match is case-sensitive:
            // "a/b.jpg" gives ".jpg" and mediaType 2, while "a/b.JPG", "a/b.jpeg" or a path with
            // no dot give mediaType 1 (video).
            val ext = if(videoPath!!.contains("."))
                videoPath!!.substring(videoPath!!.lastIndexOf("."))
            else ""

            mediaType = if(ext == ".jpg") 2 else 1

            binding.btnBack.setOnClickListener(this)
            binding.btnOpen.setOnClickListener(this)
            binding.btnRepost.setOnClickListener(this)
            binding.btnShare.setOnClickListener(this)
            binding.imgvBack.setOnClickListener(this)

            isPremium = applicationContext.getSharedPreferences(applicationContext.packageName, MODE_PRIVATE).getBoolean("downloader_premium", false)
            if(!isPremium){
                BannerAdManager.instance.loadBannerAd(this)
                // The interstitial is shown with a listener that does nothing when it closes.
                InterstitialAdManager.instance.show(AdClosedListener(), this, true)
                binding.flAds.visibility = View.VISIBLE

                if(mediaType == 1){
                    videoSizeListener = object: VideoListener {
                        override fun onSurfaceSizeChanged(videoW: Int, videoH: Int) {
                        }

                        // Fits the video to the screen width in dp and reserves 110 dp. Example:
                        // density 2.75 on a 1080x2200 px screen gives 392x800 dp. A 1080x1920
                        // video is then 696 dp tall, leaving -6 dp, so ads are hidden. A 1080x1080
                        // video leaves 800-392-110 = 298 dp, which gets the large native layout.
                        override fun onVideoSizeChanged(videoW: Int, videoH: Int, rotationDegrees: Int, pixelRatio: Float) {
                            val density: Float = binding.flAds.context.resources.displayMetrics.density
                            val maxVideoheight = (resources.displayMetrics.heightPixels / density).toInt()
                            val maxVideoWidth = (resources.displayMetrics.widthPixels / density).toInt()
                            val thisVideoHeight = (videoH.toFloat() / videoW * maxVideoWidth).toInt()

                            val remainingSpace = maxVideoheight - thisVideoHeight - 110
                            // we need at least 50dp ads space for banner
                            showAdForHeight(remainingSpace)
                        }

                        override fun onRenderedFirstFrame() {
                        }

                    }
                }
            }else{
                binding.flAds.visibility = View.GONE
            }

        }
    }

    /**
     * Thresholds in dp: below 50 hides the container; 50 to 105 shows a banner; 106 to 200 shows
     * the small native layout; above 200 shows the large one. For example, 150 gives the small
     * native ad.
     */
    fun showAdForHeight(remainingSpace: Int){
        if(remainingSpace >= 106){
            // show native ad at the footer
            val adManager = AdManager.instance
            // Starts a load only when the manager has no usable ad cached, so an ad already
            // fetched is reused.
            if (adManager.takeValidAd()==null)
                adManager.loadAd(applicationContext)
            val adSlot: NativeAdContainer = if(remainingSpace > 200){
                NativeAdContainer(binding.flAds, R.layout.ad_native_share)
            }else{
                NativeAdContainer(binding.flAds, R.layout.ad_native_unified_small)
            }
            adManager.callback = object : AdManager.NativeAdCallback {
                override fun onAdFailed() {
                    // Remote config decides the fallback: 1 shows the banner; 2 tries
                    // MoreAppAdLoader on the IO dispatcher only after "adnative_interval" seconds
                    // have passed since the last native ad, and shows the banner otherwise. Any
                    // other value leaves the container as it is.
                    val adPriority = FirebaseRemoteConfig.getInstance().getLong("ads_after_check")
                    if (adPriority == 1L) {
                        loadBannerAd()
                    }
                    if (adPriority == 2L) {
                        if (System.currentTimeMillis() / 1000 - adManager.lastNativeShowTime >= FirebaseRemoteConfig.getInstance().getLong("adnative_interval")) {
                            CoroutineScope(Dispatchers.IO).launch { MoreAppAdLoader.load(this@ShareActivity, binding.flAds) }
                        } else {
                            loadBannerAd()
                        }
                    }
                }
            }
            // The callback is set before the container is attached, so a failure during attach
            // still reaches the fallback above.
            adManager.attachContainer(applicationContext, adSlot)
        }else if(remainingSpace >= 50){
            // show banner at the bottom
            loadBannerAd()
        }else{
            // not enough space: hide the ad container
            binding.flAds.removeAllViews()
            binding.flAds.visibility = View.GONE
        }
    }

    override fun onResume() {
        adView?.resume()
        super.onResume()
        // At API 23 and below the player is built here, paired with the release in onPause.
        if (Util.SDK_INT <= Build.VERSION_CODES.M || binding.videoView == null) {
            if (!TextUtils.isEmpty(videoPath)){
                showMedia(videoPath!!)
            }
        }
    }

    override fun onPause() {
        adView?.pause()
        super.onPause()
        // Paired with onResume: at API 23 and below the player is released each time the activity
        // pauses.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            releasePlayer()
        }
    }

    public override fun onDestroy() {
        // The banner is BannerAdManager's one AdView, shared by every viewer: it is not destroyed here.
        super.onDestroy()
    }

    /**
     * Releases the player first so its position is saved and its resources are freed, then
     * finishes without calling the superclass.
     */
    override fun onBackPressed() {
        releasePlayer()
        finish()
    }

    override fun onStart() {
        super.onStart()
        // Above API 23 the player is built in onStart, so it keeps playing while the activity is
        // visible but paused, such as in multi-window mode.
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            if (!TextUtils.isEmpty(videoPath)){
                showMedia(videoPath!!)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            releasePlayer()
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // playbackPosition changes only in releasePlayer, so the saved value is the position from
        // the last release.
        savedInstanceState.putString("videopath", videoPath)
        savedInstanceState.putLong("cur_pos",playbackPosition)
        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        videoPath = savedInstanceState.getString("videopath")
        playbackPosition = savedInstanceState.getLong("cur_pos",0)
    }

    /**
     * For video, the player is reused if it exists and built only when null. The media source is
     * rebuilt on every call. For an image, Glide decodes the file into a bitmap.
     */
    fun showMedia(path: String) {

        if (mediaType == 1) {
            // it is video
            binding.imageView.visibility = View.GONE
            binding.videoView.visibility = View.VISIBLE
            if (player == null) {
                player = SimpleExoPlayer.Builder(this)
                    .build()
                binding.videoView.player = player
                player!!.playWhenReady = playWhenReady
                player!!.seekTo(currentWindowIndex, playbackPosition)
                videoSizeListener?.let { player!!.addVideoListener(it) }
            }

            // DefaultDataSourceFactory reads file URIs directly; the HTTP factory and its user
            // agent are used only for http(s) URIs.
            val videoUri = Uri.fromFile(File(path))

            var version = "?"
            try {
                version = packageManager.getPackageInfo(packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
            }
            val userAgent = "Video downloader" + "/" + version + " (Linux;Android " + android.os.Build.VERSION.RELEASE + ") " + "ExoPlayerLib/2.11.7"
            val dataSourceFactory = DefaultDataSourceFactory(this, DefaultHttpDataSourceFactory(userAgent))

            val extractorsFactory: ExtractorsFactory = DefaultExtractorsFactory()
            // Plays the file as a single progressive stream without DRM. The loader rechecks
            // whether to keep loading after every 1 MiB (1_048_576 bytes).
            val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).setDrmSessionManager(DrmSessionManager.DRM_UNSUPPORTED).setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy()).setContinueLoadingCheckIntervalBytes(1_048_576).createMediaSource(MediaItem.fromUri(videoUri))

            // prepare resets the position and state, so the seekTo that follows is what restores
            // the saved playbackPosition.
            player!!.prepare(mediaSource, true, true)
            player!!.seekTo(player!!.currentWindowIndex, playbackPosition)
        } else {
            // it is image
            binding.imageView.visibility = View.VISIBLE
            binding.videoView.visibility = View.GONE
            val requestBuilder = (Glide.with(this) as GlideRequests)
                .asBitmap()
                .load(videoPath)
            requestBuilder.dontAnimate().into(object: CustomTarget<Bitmap>(){
                override fun onLoadCleared(drawable: Drawable?) {

                }

                // Runs the same space calculation as the video listener, but with the bitmap's
                // size, before the bitmap is set into the view.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val bitmap = resource
                    if (!isPremium) {
                        val density: Float = binding.flAds.context.resources.displayMetrics.density
                        val maxVideoheight = (resources.displayMetrics.heightPixels / density).toInt()
                        val maxVideoWidth = (resources.displayMetrics.widthPixels / density).toInt()
                        val thisVideoHeight = (bitmap.height.toFloat() / bitmap.width * maxVideoWidth).toInt()

                        val remainingSpace = maxVideoheight - thisVideoHeight - 110
                        // we need at least 50dp ads space for banner
                        showAdForHeight(remainingSpace)
                    }
                    binding.imageView.setImageBitmap(bitmap)
                    binding.imageView.buildDrawingCache()
                }
            })
        }
    }

    /**
     * BannerAdManager holds one AdView. It is loaded the first time and asked for a fresh ad after
     * that. It is then moved into flAds at the bottom, full width.
     */
    fun loadBannerAd() {
        val bannerAdManager = BannerAdManager.instance
        if (bannerAdManager.getAdView() == null){
            bannerAdManager.loadBannerAd(applicationContext)
        }else {
            bannerAdManager.requestAd()
        }
        adView = bannerAdManager.getAdView()
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.gravity = Gravity.BOTTOM
        adView?.layoutParams = lp
        // A View can have only one parent; addView throws if the banner is still attached to an
        // earlier screen's layout.
        if (adView?.parent!=null)
            (adView?.parent as ViewGroup).removeView(adView)
        binding.flAds.removeAllViews()
        binding.flAds.addView(adView)
        binding.flAds.visibility = View.VISIBLE
    }

    class AdClosedListener : AdCloseListener {
        override fun onAdClosed() {
            // Nothing
        }
    }

    /**
     * Copies the player's state into the fields before release, removes the size listener, and
     * nulls the player so the next showMedia builds a new one. It does nothing when no player
     * exists.
     */
    fun releasePlayer() {
        player?.let{
            playbackPosition = it.contentPosition
            currentWindowIndex = it.currentWindowIndex
            playWhenReady = it.playWhenReady
            videoSizeListener?.let{p -> player!!.removeVideoListener(p)}
            it.release()
            player = null
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_back, R.id.imgv_back -> {
                releasePlayer()
                releasePlayer()
                finish()
            }
            R.id.btn_share -> {
                // For a video the player is released before the chooser opens, so playback stops
                // while another app takes the file; the URI gets temporary read permission.
                val shareIntent = Intent(Intent.ACTION_SEND)
                if (mediaType == 2) {
                    shareIntent.type = "image/*"
                    shareIntent.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(this, videoPath))
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(Intent.createChooser(shareIntent, "Share image using ..."))
                } else {
                    releasePlayer()
                    shareIntent.type = "video/*"
                    shareIntent.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(this, videoPath))
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(Intent.createChooser(shareIntent, "Share video using ..."))
                }
            }
            R.id.btn_open -> {
                val intent = Intent(Intent.ACTION_VIEW)
                // The MIME type follows mediaType only: image/jpeg for ".jpg" files and video/mp4
                // for everything else.
                intent.setDataAndType(AppUtils.getFileUri(this, videoPath), if(mediaType == 2) "image/jpeg" else "video/mp4")
                // If no app can handle the view intent, the exception is caught and the screen
                // stays as it is.
                try {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(intent)
                } catch (e: Exception) {
                    e.localizedMessage
                }
            }
            R.id.btnRepost -> {
                // Runs only when a path is set; for a video the player is released before handing
                // the file to AppUtils.shareToInstagram.
                if (!TextUtils.isEmpty(videoPath)) {
                    if(mediaType == 1){
                        releasePlayer()
                    }
                    AppUtils.shareToInstagram(this, videoPath!!)
                }
            }
        }
    }
}
