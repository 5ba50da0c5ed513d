package app.common.core.util;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * The daily notification comes through the current language's topic "gunlukbildirim_" + code.
 */
public class NotificationScheduler {
    public static final NotificationScheduler INSTANCE = new NotificationScheduler();

    public AppPreferences preferences = AppPreferences.getInstance();

    /**
     * Subscribes to (on) or leaves the topic, keeps the choice in "gunbildirim" and records in
     * "gunbildirimilk1" that it has been set.
     */
    public void schedule(boolean on) {
        String topic = "gunlukbildirim_" + AppConfig.getInstance().currentSite.languageCode;
        if (on) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        }
        preferences.editor.putBoolean("gunbildirim", on).putBoolean("gunbildirimilk1", true).commit();
    }
}
