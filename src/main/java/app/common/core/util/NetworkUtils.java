/*
 * Answers whether the device is online by asking DeviceUtils' shared instance.
 */
package app.common.core.util;

public class NetworkUtils {
    public static final NetworkUtils INSTANCE = new NetworkUtils();

    public boolean isOnline() {
        return DeviceUtils.INSTANCE.isConnected();
    }
}
