/*
 * Stand-in for the networking library (not served): the image loader, one for the app (c), over a
 * bitmap memory cache of b kilobytes.
 */
package a.e.g;

public class a_2 {
    public static a_2 c;
    public static int b = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);

    public a.e.a.a_2 a;

    public a_2(a.e.a.a_2 cache) {
        a = cache;
    }
}
