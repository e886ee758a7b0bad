/*
 * Shows the splash screen. The slogan is drawn in an asset font and filled with the short app
 * name. A LoadWallpapersTask is then started, backed by WallpaperService.INSTANCE, and reports
 * back through a SplashTaskListener bound to this activity. The view lookup cache works like the
 * ones in the other activities. onDestroy cancels the task only if it is still running, so a
 * finished or pending task is left alone.
 */
package com.bellevo.hdwallpapers.ui;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bellevo.hdwallpapers.R;

import java.util.Arrays;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import unnamed.LoadWallpapersTask;
import unnamed.SplashTaskListener;
import unnamed.WallpaperService;

public final class SplashActivity extends AppCompatActivity {

    public LoadWallpapersTask loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        TextView slogan = (TextView) findCachedView(R.id.tvSlogan);
        Intrinsics.checkNotNullExpressionValue(slogan, "tvSlogan");
        // The font is loaded from "fonts/open_sans.ttf" in the assets; if that file is missing,
        // Typeface.createFromAsset throws.
        slogan.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/open_sans.ttf"));

        String sloganFormat = getString(R.string.msg_awesome_wallpapers);
        Intrinsics.checkNotNullExpressionValue(sloganFormat, "getString(R.string.msg_awesome_wallpapers)");
        Object[] formatArgs = {getString(R.string.short_app_name)};
        // The slogan format gets the short app name as its only argument.
        String format = String.format(sloganFormat, Arrays.copyOf(formatArgs, formatArgs.length));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        slogan.setText(format);

        loadTask = new LoadWallpapersTask(WallpaperService.INSTANCE, new SplashTaskListener(this));
        if (loadTask != null) {
            // The task receives one string argument. The listener holds this activity, which is
            // why onDestroy cancels the task.
            loadTask.execute(new String[]{"YOUR_BIN_ID"});
        }
    }

    /**
     * Caches views by id for this activity, the same way MainActivity's cache does.
     */
    public HashMap viewCache;

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a RUNNING task is cancelled; cancel(true) also interrupts the background thread.
        if ((loadTask != null ? loadTask.getStatus() : null) == AsyncTask.Status.RUNNING && loadTask != null) {
            loadTask.cancel(true);
        }
    }

}
