package com.alsavel.instadownload

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows one of the two texts the terms screen links to: "tv" 1 the privacy policy, 2 the terms of
 * use.
 */
class TermsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms)
        // Any other value, including a missing extra (default 2), shows the terms of use.
        val text = if (intent.getIntExtra("tv", 2) == 1) R.string.privacy_policy_text else R.string.terms_of_use_text
        findViewById<TextView>(R.id.tv_terms_content).setText(text)
    }
}
