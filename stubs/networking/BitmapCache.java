/*
 * Stand-in for the networking library (not served): the bitmap memory cache, sized in kilobytes.
 */
package networking;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache extends LruCache<String, Bitmap> {
    public BitmapCache(int kilobytes) {
        super(kilobytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount() / 1024;
    }
}
