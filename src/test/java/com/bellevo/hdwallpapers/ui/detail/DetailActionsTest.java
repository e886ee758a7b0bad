/*
 * Each test taps one button on the detail screen and waits, through TestApp.waitUntil, for the
 * toast, dialog or started intent that marks the end of its background work. The wallpaper shown
 * is nature-2, whose image the local server serves from the IMAGE file as a 120 by 200 px PNG.
 * Sizes and byte counts can therefore be checked against that file.
 */
package com.bellevo.hdwallpapers.ui.detail;

import static com.bellevo.hdwallpapers.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.bellevo.hdwallpapers.R;
import com.bellevo.hdwallpapers.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.FavoriteRepository;
import unnamed.Wallpaper;

/** The five actions of the detail screen, each through its button, on the second of the first category's wallpapers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailActionsTest {

    /**
     * The file the server sends for nature-2, read here only for its length in bytes.
     */
    private static final File IMAGE = new File("stubs/data/images/nature-2.png");

    private DetailWallpaperActivity detail;

    @Before
    public void setUp() throws Exception {
        TestApp.serveBins();
        // Position 1 of the first category opens on nature-2.
        detail = TestApp.openDetail(1);
    }

    @Test
    public void favoriteTogglesTheWallpaper() {
        FavoriteRepository favorites = new FavoriteRepository(detail.getApplication());
        detail.findViewById(R.id.btnFavorite).performClick();
        // The first tap stores the favorite, marks the button selected and confirms with a toast.
        // The check runs right after the click, with no waiting.
        assertNotNull(favorites.getFavorite("nature-2"));
        assertTrue(detail.findViewById(R.id.btnFavorite).isSelected());
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());

        // A second tap undoes all three.
        detail.findViewById(R.id.btnFavorite).performClick();
        assertNull(favorites.getFavorite("nature-2"));
        assertFalse(detail.findViewById(R.id.btnFavorite).isSelected());
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesTheImageToTheSavedFolder() throws Exception {
        // The save target is Image__ plus the wallpaper id and .png, in a Wallpapers folder of
        // external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "Wallpapers/Image__nature-2.png");
        detail.findViewById(R.id.btnSave).performClick();
        // The toast names the absolute path and signals that the save is done, so the file is read
        // only after it appears.
        waitUntil(() -> ("Saved to " + saved.getAbsolutePath()).equals(ShadowToast.getTextOfLatestToast()));

        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        // The saved file decodes to the served image's 120 by 200 px.
        assertEquals(120, image.getWidth());
        assertEquals(200, image.getHeight());
    }

    @Test
    public void setWallpaperSetsTheDownloadedImage() throws Exception {
        detail.findViewById(R.id.btnSetWallpaper).performClick();
        waitUntil(() -> "Wallpaper set".equals(ShadowToast.getTextOfLatestToast()));

        // The shadow WallpaperManager keeps a bitmap per flag, and the home-screen one must be the
        // downloaded 120 by 200 px image.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(detail)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(120, wallpaper.getWidth());
        assertEquals(200, wallpaper.getHeight());
    }

    @Test
    public void anImageThatCannotBeDownloadedIsNeitherSavedNorSet() throws Exception {
        // A one-item list whose URL the server does not answer, so every action on this screen
        // targets gone.
        Intent intent = new Intent(detail, DetailWallpaperActivity.class)
                .putParcelableArrayListExtra(DetailWallpaperActivity.KEY_WALLPAPERS,
                        new ArrayList<>(List.of(new Wallpaper("gone", "http://127.0.0.1:8089/images/gone.png"))));
        DetailWallpaperActivity gone = Robolectric.buildActivity(DetailWallpaperActivity.class, intent).setup().get();

        gone.findViewById(R.id.btnSave).performClick();
        waitUntil(() -> "Could not save the image".equals(ShadowToast.getTextOfLatestToast()));
        // A failed download leaves no file behind under the name a save would have used.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Wallpapers/Image__gone.png").exists());

        gone.findViewById(R.id.btnSetWallpaper).performClick();
        waitUntil(() -> "Could not set the wallpaper".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareOffersTheImageThroughTheFileProvider() throws Exception {
        detail.findViewById(R.id.btnShare).performClick();
        // peek leaves the intent queued, so the get below still finds it.
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);

        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI comes from the app's FileProvider authority, not from a plain file path.
        assertEquals("com.bellevo.hdwallpapers.fileprovider", uri.getAuthority());
    }

    @Test
    public void infoShowsTheImageSizeInPixelsAndBytes() throws Exception {
        detail.findViewById(R.id.btnInfo).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message is width × height px, a line break, then the byte count: here 120 × 200 px
        // and IMAGE.length() bytes. The test holds that the downloaded byte count equals the
        // served file's length.
        assertEquals("120 × 200 px\n" + IMAGE.length() + " bytes",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
