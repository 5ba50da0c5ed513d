/*
 * Stand-in for the networking library (not served): the listener that a request hands its parsed
 * answer or its error to, on the main thread.
 */
package networking;

public interface ResponseListener<T> {
    void onResponse(T response);

    void onError(Exception error);
}
