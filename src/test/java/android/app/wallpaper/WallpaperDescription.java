package android.app.wallpaper;

/**
 * Host stand-in: Robolectric 4.18's ShadowWallpaperManager names this Android 16 class in its methods, and SDK 35's
 * android-all lacks it, so WallpaperManager could not load in the host at all. Nothing here uses it.
 */
public final class WallpaperDescription {
}
