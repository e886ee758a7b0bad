/*
 * Helpers every test uses to reach a screen the way a user does. serveBins readies the local bin
 * server and a fresh database, and launch builds the manifest's launcher. startApp, openCategory
 * and openDetail chain on launch, each building the next activity from the intent the previous one
 * started. waitUntil drives the main looper between steps so that results posted by background
 * work arrive. serveBins is meant to run first, in a test's setUp.
 */
package com.bellevo.hdwallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevo.hdwallpapers.models.AppDatabase;
import com.bellevo.hdwallpapers.ui.MainActivity;
import com.bellevo.hdwallpapers.ui.WallpapersActivity;
import com.bellevo.hdwallpapers.ui.detail.DetailWallpaperActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.BindException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import jsonbin.BinServer;

/** What the tests share: the JSON bin stand-in, the host's start of the app, and waiting for its tasks. */
public final class TestApp {

    /**
     * Set once the server start has been tried, so later calls skip it. It stays true even when
     * the port was already held.
     */
    private static boolean serving;

    /** Serves stubs/data on the port its bin's image URLs name, and points RemoteJsonTask at it. */
    public static void serveBins() throws IOException {
        // Set on every call, so a test that pointed the property elsewhere does not leak into the
        // next one. The %s takes the bin id.
        System.setProperty("jsonbin.url", "http://127.0.0.1:8089/b/%s/latest");
        // Closing and clearing the shared instance makes the next AppDatabase.getInstance build a
        // new one for the current test's application.
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
        if (!serving) {
            try {
                // A BindException means something in this JVM already listens on 8089. It is taken
                // as serving the same stubs/data folder and is swallowed.
                BinServer.start(8089, Paths.get("stubs/data"));
            } catch (BindException alreadyServedByAnotherSandbox) {
                // the same files are served
            }
            serving = true;
        }
    }

    /** Starts the launcher activity of the manifest, as the system does. */
    public static Activity launch() throws ClassNotFoundException {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // Built from the manifest's MAIN and LAUNCHER entry. A manifest without one gives null,
        // and the next line then throws.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create and resume and makes the window visible, so the
        // returned activity is on screen.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Starts the app and waits until the splash has handed over to the next activity, whose intent it returns. */
    public static Intent startApp() throws Exception {
        Activity splash = launch();
        waitUntil(splash::isFinishing);
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // would not see it again.
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Starts the app and opens the category at the index from the main screen's categories tab. */
    public static WallpapersActivity openCategory(int index) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, startApp()).setup().get();
        // Page 0 is the categories list. performItemClick goes through its click listener as a tap
        // would, and index counts rows from 0.
        ListView categories = (ListView) page(main, 0);
        shadowOf(categories).performItemClick(index);
        return Robolectric.buildActivity(WallpapersActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The view of the main screen's page at the position, under the tag that FragmentPagerAdapter gives it. */
    public static View page(MainActivity main, int position) {
        // Only pages the pager has created exist, which by default are the current one and its
        // neighbours. A farther page needs setCurrentItem first, or findFragmentByTag returns null
        // and this throws.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
    }

    /** Opens the detail screen by a tap on the grid cell at the position of the first category (three wallpapers). */
    public static DetailWallpaperActivity openDetail(int position) throws Exception {
        WallpapersActivity wallpapers = openCategory(0);
        RecyclerView grid = wallpapers.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition gives null for a cell that is not laid out, so position
        // must be on screen.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(wallpapers).getNextStartedActivity();
        return Robolectric.buildActivity(DetailWallpaperActivity.class, intent).setup().get();
    }

    /** Runs the main looper until the condition holds: background tasks post their results there. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 15 000 ms. A condition met on the pass that crosses it still passes,
        // because the check comes before the time test.
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            // idle runs every message already due on the main looper, which is where background
            // results land.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // The 20 ms pause gives background threads time to finish. For example, a result ready
            // after 50 ms is seen on about the fourth pass.
            Thread.sleep(20);
        }
    }
}
