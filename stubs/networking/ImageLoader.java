/*
 * Stand-in for the networking library (not served): the image loader, one for the app (instance),
 * over a bitmap memory cache of cacheSize kilobytes.
 */
package networking;

public class ImageLoader {
    public static ImageLoader instance;
    public static int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);

    public BitmapCache cache;

    public ImageLoader(BitmapCache cache) {
        this.cache = cache;
    }
}
