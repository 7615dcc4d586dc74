/*
 * Clickable text span that opens TermsActivity with extra "tv" set to 2, the value that sets it
 * apart from AltTermsSpan's 1.
 */
package app.listeners

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.alsavel.instadownload.MainActivity
import com.alsavel.instadownload.R
import com.alsavel.instadownload.TermsActivity

class TermsSpan(private val activity: MainActivity) : ClickableSpan() {

    override fun onClick(widget: View) {
        val intent = Intent(activity, TermsActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("tv", 2)
        activity.startActivity(intent)
    }

    /**
     * Runs whenever the span is drawn, so the color and underline replace the default link styling
     * each time the text is rendered.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = ContextCompat.getColor(activity, R.color.main_color_selected)
        ds.isUnderlineText = true
    }
}
