/*
 * Tests the guide screen and the page snapping of MyScrollView. The first test opens the guide
 * page in a started MainActivity, waits for its three pages to be built, and scrolls to each page
 * in turn to check which caption shows. The second test feeds touch events to a bare MyScrollView
 * with a fixed page height and records every page it reports; each drag ends by scrolling back to
 * the top, so each one starts from page 0.
 */
package com.alsavel.instadownload

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.download.GuideFragment
import com.alsavel.instadownload.views.MyScrollView
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.TestSupport

/** The guide's three pages and their captions; MyScrollView's snapping rule. */
@RunWith(RobolectricTestRunner::class)
class GuideTest {
    @After
    fun finish() = TestSupport.finishAll()

    @Test
    fun guideShowsThreePagesAndTheCaptionOfEach() {
        TestSupport.acceptTerms()
        val activity = TestSupport.start(MainActivity::class.java)
        // Page 3 of the activity holds the GuideFragment.
        activity.showPage(3)
        val guide = activity.supportFragmentManager.fragments.filterIsInstance<GuideFragment>().single()
        // The pages are added after the fragment appears, so the test waits until all three exist.
        TestSupport.idleUntil { guide.binding?.guideScrollContainer?.childCount == 3 }
        val binding = guide.binding!!
        val scroll = binding.guideScrollview
        // Each page is as tall as the scroll view, and pageHeight matches it, so one page fills
        // the view.
        assertEquals(scroll.height, binding.guideScrollContainer.getChildAt(0).layoutParams.height)
        assertEquals(scroll.height, scroll.pageHeight)

        val captions = listOf(binding.guideTv1, binding.guideTv2, binding.guideTv3)
        // The order 1, 2, 0 also covers moving back; only the current page's caption is VISIBLE,
        // and the others are INVISIBLE rather than GONE.
        for (page in listOf(1, 2, 0)) {
            scroll.scrollToPage(page)
            assertEquals(listOf(0, 1, 2).map { if (it == page) View.VISIBLE else View.INVISIBLE }, captions.map { it.visibility })
        }
    }

    @Test
    fun scrollViewSnapsByDistanceAndSpeed() {
        val scroll = MyScrollView(TestSupport.context(), null)
        // With 1000 px pages, half a page is 500 px.
        scroll.pageHeight = 1000
        val pages = mutableListOf<Int>()
        scroll.setonPageChangerListener(object : MyScrollView.ScrollPageListener {
            override fun onPageChanged(page: Int) {
                pages.add(page)
            }
        })
        // A quick drag: past 20 px either way turns the page, 20 px or less stays.
        drag(scroll, 500f, 470f, 0)
        // Moving 30 px down from page 0 reports page -1, so the reported page is not held at zero.
        drag(scroll, 500f, 530f, 0)
        // 15 px is within the 20 px limit, so the page stays 0.
        drag(scroll, 500f, 485f, 0)
        // A slow drag needs more than half a page.
        drag(scroll, 900f, 300f, 500)
        // The first slow drag covers 600 px, past 500, and gives page 1; this one covers only 450
        // px and gives 0.
        drag(scroll, 900f, 450f, 500)
        assertEquals(listOf(1, -1, 0, 1, 0), pages)
    }

    private fun drag(scroll: MyScrollView, fromY: Float, toY: Float, holdMs: Long) {
        val down = SystemClock.uptimeMillis()
        scroll.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0f, fromY, 0))
        // MyScrollView times the drag with the wall clock.
        if (holdMs > 0) Thread.sleep(holdMs)
        scroll.onTouchEvent(MotionEvent.obtain(down, down + holdMs, MotionEvent.ACTION_UP, 0f, toY, 0))
        // Scrolling back to the top makes the next drag start from page 0 again.
        scroll.scrollTo(0, 0)
    }
}
