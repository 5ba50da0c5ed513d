/*
 * Robolectric tests of the push handler: data-only messages go straight to onMessageReceived, and
 * the notification and its content intent are read back from Robolectric's notification manager
 * shadow. setUp gives each test a fresh AppHelper, the system NotificationManager and a newly
 * set-up service, so notifications from one test do not leak into the next.
 */
package com.galtario.SorularlaIslamiyet.servisler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import app.shared.core.config.AppHelper;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galtario.SorularlaIslamiyet.aktiviteler.CerceveActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    NotificationManager manager;
    MyFirebaseMessagingService service;

    @Before
    public void setUp() {
        // the helper keeps the application of the first test that used it
        AppHelper.instance = new AppHelper();
        // Notifications are read from the application's manager, the one the service posts to in
        // these tests.
        manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    /** A data message with a title posts a notification that opens the frame at its node; one with neither title nor body posts nothing. */
    @Test
    public void dataMessageNotifies() {
        // A data-only message: "islem" set to "nodeac" with a nid and a title, and no notification
        // payload, so the service builds the notification itself.
        service.onMessageReceived(new RemoteMessage.Builder("gunlukbildirim_tr@fcm.googleapis.com")
                .addData("islem", "nodeac").addData("nid", "1002").addData("title", "Yeni cevap").build());
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Yeni cevap", shadowOf(notification).getContentTitle());
        // The saved intent is the one wrapped by the notification's content intent, so its
        // component and extras are those a tap would open.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(CerceveActivity.class.getName(), opens.getComponent().getClassName());
        // The nid goes through as a string extra, "1002", not as an int.
        assertEquals("1002", opens.getStringExtra("nid"));

        // Emptying the manager first means a size of 0 below can only come from the message
        // without a title or body.
        manager.cancelAll();
        service.onMessageReceived(new RemoteMessage.Builder("gunlukbildirim_tr@fcm.googleapis.com").addData("islem", "nodeac").build());
        assertEquals(0, shadowOf(manager).size());
    }

    /** A second "nodeac" message, the first not tapped, opens its own node. */
    @Test
    public void latestMessageOpensItsOwnNode() {
        // Both messages are posted without either being tapped in between.
        for (String nid : new String[] {"1002", "1003"}) {
            service.onMessageReceived(new RemoteMessage.Builder("gunlukbildirim_tr@fcm.googleapis.com")
                    .addData("islem", "nodeac").addData("nid", nid).addData("title", "Yeni cevap " + nid).build());
        }
        // Both messages are read back under notification id 0, so this is the later one, and its
        // content intent has to carry "1003" rather than the extras of the earlier one.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("1003", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("nid"));
    }
}
