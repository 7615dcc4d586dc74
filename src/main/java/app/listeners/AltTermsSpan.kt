/*
 * Styles a span of text as an underlined link in the app's selected color and opens TermsActivity
 * with extra "tv" set to 1 when tapped; TermsSpan does the same but sends 2.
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

class AltTermsSpan(private val activity: MainActivity) : ClickableSpan() {

    override fun onClick(widget: View) {
        val intent = Intent(activity, TermsActivity::class.java)
        // CLEAR_TOP brings an existing TermsActivity in the task forward by finishing the
        // activities above it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("tv", 1)
        activity.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ContextCompat.getColor(activity, R.color.main_color_selected)//main_color_selected
        ds.isUnderlineText = true
    }
}
