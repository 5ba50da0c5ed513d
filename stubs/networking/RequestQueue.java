/*
 * Stand-in for the networking library (not served): the request queue, a few threads that run the
 * requests; start() starts it.
 */
package networking;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    public static ExecutorService executor;

    public static synchronized void start() {
        if (executor == null) executor = Executors.newFixedThreadPool(3);
    }
}
