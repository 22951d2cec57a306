/*
 * Checks under Robolectric that the alarm receiver arms its two daily reminders, and that a
 * received reminder posts a notification and arms the next one. Both tests read the alarms back
 * from the shadow AlarmManager on the application context. They compare the trigger times with
 * next(), which works out the expected instant from the device clock.
 */
package com.evlano.videotubenew.reciver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evlano.videotubenew.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    /**
     * Gives the next instant at which the clock reads the given hour exactly, today or tomorrow.
     * At 09:30, next(10) is 10:00 today. At 10:30, or at 10:00:00.000 itself since after() is
     * false for an equal time, it is 10:00 tomorrow.
     */
    private static long next(int hour) {
        Calendar now = Calendar.getInstance();
        Calendar next = (Calendar) now.clone();
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        if (!next.after(now)) {
            next.add(Calendar.DATE, 1);
        }
        return next.getTimeInMillis();
    }

    private List<Long> scheduled() {
        List<Long> times = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            times.add(alarm.getTriggerAtMs());
        }
        return times;
    }

    @Test
    public void remindersGoOffAtTheNextTenAndTwentyTwoOClock() {
        new AlarmReceiver().setMorningAlarm(context);
        new AlarmReceiver().setEveningAlarm(context);
        // Compared as sets, so neither the order of scheduling nor a repeated time is checked.
        assertEquals(new HashSet<>(Arrays.asList(next(10), next(22))), new HashSet<>(scheduled()));
    }

    @Test
    public void aReceivedReminderPostsANotificationThatOpensMainActivityAndArmsTheNextOne() {
        String[] actions = {"Morning", "Evening"};
        int[] hours = {10, 22};
        for (int i = 0; i < actions.length; i++) {
            new AlarmReceiver().onReceive(context, new Intent(actions[i]));
            NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = shadowOf(notifications).getAllNotifications().get(0);
            assertEquals(MainActivity.class.getName(),
                    shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
            // Only membership is checked, so another alarm among those scheduled does not fail the
            // test.
            assertTrue(scheduled().contains(next(hours[i])));
        }
    }
}
