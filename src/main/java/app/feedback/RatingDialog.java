package app.feedback;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RatingBar;

import com.alsavel.instadownload.R;

/**
 * Asks for a rating. The answer is kept under "show rating" in the app's preferences: 2 after a
 * rating or "later", 1 after "never"; while it is unset the app may ask again.
 */
public final class RatingDialog extends Dialog {
    public final SharedPreferences preferences;

    public RatingDialog(Context context) {
        super(context);
        // The file is named after the package, so any code reading "show rating" must open this
        // same file.
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rating);
        RatingBar ratingBar = findViewById(R.id.rating_bar);
        // Each listener is given this dialog, and through it reaches the preferences.
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        findViewById(R.id.btn_later).setOnClickListener(new LaterClickListener(this));
        findViewById(R.id.btn_never).setOnClickListener(new NeverClickListener(this));
    }
}
