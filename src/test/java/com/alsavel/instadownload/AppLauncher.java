package com.alsavel.instadownload;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on its host here, Robolectric, as Android would from the manifest: the
 * application class, then the launcher activity. It prints the texts the first screen shows and
 * saves a picture of the window to target/first-screen.png. A plain main() that lets JUnitCore drive
 * the runner (Robolectric has no entry point without JUnit); surefire does not run it.
 */
public final class AppLauncher {
    /**
     * Runs the nested test and turns its result into the exit code: 0 when it passed, 1 otherwise,
     * after printing each failure's trace to stderr.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(LaunchApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "APP RUN OK" : "APP RUN FAILED");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * NATIVE graphics mode lets root.draw() paint real pixels into the bitmap. The qualifiers fix
     * the screen at 360x640 dp, so the picture has the same size on every run.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public static class LaunchApp {
        @Test
        public void launch() throws IOException {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Runs the work the activity posted while starting, so the texts and the picture show
            // the settled first screen.
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen of " + activity.getClass().getSimpleName() + " (" + activity.getApplication().getClass().getSimpleName() + "):");
            printTexts(root);

            // The decor view has its size from setup(). Bitmap.createBitmap throws if the width or
            // height is 0.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // A relative path, resolved against the working directory. FileOutputStream fails if
            // target/ does not exist.
            File picture = new File("target/first-screen.png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // PNG is lossless, so the quality argument is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + picture.getAbsolutePath());
        }

        /**
         * Depth first, in child order. An invisible or gone view hides its whole subtree. Empty
         * texts are skipped, and button labels print too, since buttons are TextViews.
         */
        private static void printTexts(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }
    }
}
