/*
 * Stand-in for the networking library (not served): holds the OkHttp client that its requests use.
 */
package networking;

import okhttp3.OkHttpClient;

public class Network {
    public static OkHttpClient client;
}
