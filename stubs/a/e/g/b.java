/*
 * Stand-in for the networking library (not served): the request queue, a few threads that run the
 * requests; b() starts it.
 */
package a.e.g;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class b {
    public static ExecutorService a;

    public static synchronized void b() {
        if (a == null) a = Executors.newFixedThreadPool(3);
    }
}
