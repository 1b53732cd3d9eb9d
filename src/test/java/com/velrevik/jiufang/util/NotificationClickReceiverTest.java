package com.velrevik.jiufang.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import com.velrevik.jiufang.AppTest;
import com.velrevik.jiufang.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NotificationClickReceiverTest extends AppTest {

    @Test
    public void tapOnTheOngoingNotificationOpensMainInANewTask() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PendingIntent.getBroadcast(app, 1, new Intent(app, NotificationClickReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT).send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
