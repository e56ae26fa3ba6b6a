package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class in its method signatures, and SDK 35's
 * android-all does not hold it, so WallpaperManager cannot load in the sandbox without this empty placeholder.
 */
public class WallpaperDescription {
}
