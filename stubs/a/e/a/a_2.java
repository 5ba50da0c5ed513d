/*
 * Stand-in for the networking library (not served): the bitmap memory cache, sized in kilobytes.
 */
package a.e.a;

import android.graphics.Bitmap;
import android.util.LruCache;

public class a_2 extends LruCache<String, Bitmap> {
    public a_2(int kilobytes) {
        super(kilobytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount() / 1024;
    }
}
