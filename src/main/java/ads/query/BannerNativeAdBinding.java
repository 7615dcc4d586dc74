package ads.query;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of fragment_bottom_sheet_ad (the exit sheet): the exit button, the native ad
 * container and the separator line. ExitFragment looks the views up and builds it.
 */
public final class BannerNativeAdBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button downloadBtnExit;
    public final FrameLayout nativeAdContainer;
    public final View sepLine;

    /**
     * Keeps the views as given and checks none of them, so a view the caller failed to find stays
     * null here.
     */
    public BannerNativeAdBinding(LinearLayout rootView, Button downloadBtnExit, FrameLayout nativeAdContainer, View sepLine) {
        this.rootView = rootView;
        this.downloadBtnExit = downloadBtnExit;
        this.nativeAdContainer = nativeAdContainer;
        this.sepLine = sepLine;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
