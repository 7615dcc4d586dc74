/*
 * A text view that, when inflated from XML, takes its typeface from the Billabong font file in the
 * app's assets.
 */
package com.alsavel.instadownload.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class TitleTextView : AppCompatTextView {
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        typeface =
            Typeface.createFromAsset(this.context.assets, "fonts/Billabong.ttf")
    }
}
