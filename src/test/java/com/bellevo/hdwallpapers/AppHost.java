/*
 * Runs the real start-up path once. The launcher screen is built from the manifest and its texts
 * and pixels are dumped. The activity it starts on finishing is then built from that same intent
 * and dumped too. show and printTexts only read views, so they work for any screen, and NATIVE
 * graphics mode makes draw produce real pixels.
 */
package com.bellevo.hdwallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command's host (README): Robolectric stands in for the device. It serves the JSON bin stand-in, starts
 * the app from its manifest as the system does, and shows each screen reached: its visible texts, and a PNG under
 * target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        TestApp.serveBins();
        Activity splash = TestApp.launch();
        show(splash);
        // The splash finishes only after its load posts back to the main looper, so the next
        // intent exists only once this returns. It fails after the waiting limit of
        // TestApp.waitUntil.
        TestApp.waitUntil(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The intent names its target by class name, and asSubclass fails at once if that class is
        // not an Activity. An intent with no component would throw here.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        show(Robolectric.buildActivity(screen, next).setup().get());
    }

    private static void show(Activity activity) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Width and height come from the laid-out decor view, and createBitmap rejects zero sizes,
        // so the activity must have been laid out by setup().
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        // FileOutputStream does not create folders, so target/screens is made first. The file is
        // named after the activity's simple class name and is overwritten on each run.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file);
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone cuts off its whole subtree, so no text under it is
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses count too. Empty texts are skipped, and children
        // are visited depth-first in index order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
