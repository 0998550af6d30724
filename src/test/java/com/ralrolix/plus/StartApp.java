/*
 * Launches the app's first screen in Robolectric, follows it to the screen it starts, prints that
 * screen's visible texts and saves its picture, adding the latest dialog if it is showing. The
 * @Config qualifiers give a 360 x 640 dp screen at xhdpi's factor of 2, so 720 x 1280 px, and
 * native graphics mode lets root.draw paint real pixels. printTexts walks the views depth first,
 * and the canvas gets the screen first, then a dim layer, then the dialog.
 */
package com.ralrolix.plus;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrolix.plus.activity.start.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): launches the app as a fresh install in its host, prints the texts of
 * the screen it shows and writes a screenshot to target/start.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws IOException {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity screen = AppFlows.next(splash);
        AppFlows.waitFor(() -> true);
        View root = screen.getWindow().getDecorView();
        // Taken before drawing so a dialog the start opened, such as a fresh install's consent,
        // can be laid over the screenshot.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(root);
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            View content = dialog.getWindow().getDecorView();
            printTexts(content);
            // Half-transparent black (alpha 0x80) dims the screen behind the dialog.
            canvas.drawColor(0x80000000);
            // Centers the dialog: a 600 px wide dialog on the 720 px shot starts 60 px in.
            canvas.translate((shot.getWidth() - content.getWidth()) / 2f, (shot.getHeight() - content.getHeight()) / 2f);
            content.draw(canvas);
        }
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    /**
     * An invisible or gone view is skipped together with all its children, and any TextView
     * subclass such as a button counts.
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
