/*
 * A ScrollView that pages vertically. It takes over touch handling, follows the finger while it
 * drags, then on release smoothly snaps to a whole page of height pageHeight and reports that page
 * to an optional ScrollPageListener. ACTION_DOWN records the time, finger position and scroll
 * offset that MOVE and UP both work from. pageHeight must be set, and nonzero, before a touch is
 * released, since UP divides by it.
 */
package com.alsavel.instadownload.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class MyScrollView(context: Context?, attrs: AttributeSet?) : ScrollView(context, attrs) {
    private var touchStartY = 0
    private var scrollStartY = 0
    private var touchStartTime: Long = 0
    var pageHeight = 0

    fun scrollToPage(page: Int) {
        smoothScrollTo(0, pageHeight * page)
        if (pageChangeListener != null) {
            pageChangeListener!!.onPageChanged(page)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartTime = System.currentTimeMillis()
                touchStartY = event.y.toInt()
                scrollStartY = scrollY
            }
            // Scrolling moves opposite the finger: starting at offset 1000, dragging up 30 px
            // scrolls to 1030.
            MotionEvent.ACTION_MOVE -> scrollTo(0, scrollStartY + touchStartY - event.y.toInt())
            // A quick swipe changes page after a short drag; a slow one needs more than half a page
            MotionEvent.ACTION_UP -> if (System.currentTimeMillis() - touchStartTime < 400) {
                if ((touchStartY - event.y).toInt() > 20) {
                    // With pageHeight 800, a start at scrollY 1600 is page 2, so a quick 25 px
                    // upward swipe goes to page 3.
                    scrollToPage(scrollStartY / pageHeight + 1)
                } else if ((touchStartY - event.y).toInt() < -20) {
                    scrollToPage(scrollStartY / pageHeight - 1)
                } else {
                    scrollToPage(scrollStartY / pageHeight)
                }
            } else if ((touchStartY - event.y).toInt() > pageHeight / 2) {
                scrollToPage(scrollStartY / pageHeight + 1)
            } else if ((touchStartY - event.y).toInt() < -pageHeight / 2) {
                scrollToPage(scrollStartY / pageHeight - 1)
            } else {
                scrollToPage(scrollStartY / pageHeight)
            }
        }
        // Consuming every event keeps MOVE and UP coming to this view.
        return true
    }

    fun setonPageChangerListener(l: ScrollPageListener?) {
        pageChangeListener = l
    }

    var pageChangeListener: ScrollPageListener? = null

    interface ScrollPageListener {
        fun onPageChanged(page: Int)
    }
}
