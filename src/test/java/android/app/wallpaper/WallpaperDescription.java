// Fills a class that Robolectric's wallpaper shadow names but SDK 35 lacks, so WallpaperManager loads in tests.
package android.app.wallpaper;

/**
 * Needs no members: its name just has to resolve.
 */
public final class WallpaperDescription {
}
