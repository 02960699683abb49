package android.app.wallpaper;

/**
 * Test shim: Robolectric 4.18.1's wallpaper shadow names this Android 16 class, which the SDK 35
 * framework jar lacks, so WallpaperManager can't load without it. Nothing uses it.
 */
public final class WallpaperDescription {
}
