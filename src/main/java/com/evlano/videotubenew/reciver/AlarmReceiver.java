/*
 * Posts a notification when a "Morning" or "Evening" alarm broadcast arrives, then re-arms that
 * same alarm, so once one of the setters has been called that alarm repeats daily on its own. Each
 * setter works out the next 10:00 or 22:00 wall-clock time and stores it in Preferences under its
 * own key. It then reads the time back and hands it to AlarmManager as a one-shot alarm aimed at
 * this receiver. Both setters use request code 1 but different actions, so their two
 * PendingIntents stay separate.
 */
package com.evlano.videotubenew.reciver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.evlano.videotubenew.MainActivity;
import com.evlano.videotubenew.R;
import com.evlano.videotubenew.utils.Preferences;

import java.util.Calendar;
import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onReceive(final Context context, final Intent intent) {

        final Random rand = new Random();
        // Only the two action strings set by the setters are handled; a broadcast with any other
        // action posts nothing and re-arms nothing.
        if(intent.getAction().equals("Morning")){
            // Addition runs before concatenation, so the count is 1 to 100: nextInt returning 41
            // gives "42 latest ...".
            notifyMe(rand.nextInt(100)+1 + " latest cartoon videos has been uploaded ", context);
            // Re-arming here is what keeps the alarm daily, because set() schedules only a single
            // firing.
            setMorningAlarm(context);
        }
        if(intent.getAction().equals("Evening")){
            // Count is 1 to 200, since nextInt(200) gives 0 to 199.
            notifyMe("Checkout the " + (rand.nextInt(200) + 1) + " new favourite cartoon videos ", context);
            setEveningAlarm(context);
        }

    }

    public  void setMorningAlarm(Context mCOntext) {

        Calendar calNow = Calendar.getInstance();
        Calendar calSet = (Calendar) calNow.clone();

        // The clone keeps today's date and only the time fields change; at 14:30 this gives 10:00
        // today, which the check below moves to 10:00 tomorrow because it is not after now.
        calSet.set(Calendar.HOUR_OF_DAY, 10);
        calSet.set(Calendar.MINUTE, 0);
        calSet.set(Calendar.SECOND, 0);
        calSet.set(Calendar.MILLISECOND, 0);

        // Check wheather the current time is greater than the time we set, if so add 1 day to it
        if (calSet.compareTo(calNow) <= 0) {
            //Today Set time passed, count to tomorrow
            calSet.add(Calendar.DATE, 1);
        }
        long alarmMillis = calSet.getTimeInMillis();
        Preferences.setLongData(mCOntext, alarmMillis, Preferences.KEY_MORNING_TIME);
        Intent intent1 = new Intent(mCOntext, AlarmReceiver.class);
        intent1.setAction("Morning");
        // Flags 0 reuse any existing matching PendingIntent, and set() on the same PendingIntent
        // replaces its earlier alarm, so only one morning alarm is ever pending.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mCOntext, 1, intent1, 0);
        AlarmManager alarmManager = (AlarmManager) mCOntext.getSystemService(Context.ALARM_SERVICE);
        // Fires at the stored slot, e.g. set at 09:00 it fires 10:00 today.
        alarmManager.set(AlarmManager.RTC_WAKEUP, Preferences.getLongData(mCOntext, Preferences.KEY_MORNING_TIME), pendingIntent);

    }

    public  void setEveningAlarm(Context mCOntext) {

        Calendar calNow = Calendar.getInstance();
        Calendar calSet = (Calendar) calNow.clone();

        // Same steps as the morning setter but for 22:00; an alarm that fires at exactly
        // 22:00:00.000 reschedules for the next day, since equality counts as already passed.
        calSet.set(Calendar.HOUR_OF_DAY, 22);
        calSet.set(Calendar.MINUTE, 0);
        calSet.set(Calendar.SECOND, 0);
        calSet.set(Calendar.MILLISECOND, 0);

        // Check wheather the current time is greater than the time we set, if so add 1 day to it
        if (calSet.compareTo(calNow) <= 0) {
            //Today Set time passed, count to tomorrow
            calSet.add(Calendar.DATE, 1);
        }
        long alarmMillis = calSet.getTimeInMillis();
        Preferences.setLongData(mCOntext, alarmMillis, Preferences.KEY_EVENING_TIME);
        Intent intent1 = new Intent(mCOntext, AlarmReceiver.class);
        intent1.setAction("Evening");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mCOntext, 1, intent1, 0);
        AlarmManager alarmManager = (AlarmManager) mCOntext.getSystemService(Context.ALARM_SERVICE);
        // Reads back the value just saved, so the evening alarm lands at the computed 22:00.
        alarmManager.set(AlarmManager.RTC_WAKEUP, Preferences.getLongData(mCOntext, Preferences.KEY_EVENING_TIME), pendingIntent);

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static void notifyMe(String text, Context mContext) {

        Intent notificationIntent = new Intent(mContext, MainActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with request code 10, so a tap
        // always uses this fresh intent to open MainActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 10, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        Resources res = mContext.getResources();
        Notification.Builder builder = new Notification.Builder(mContext);




        builder.setContentIntent(contentIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))
                .setTicker(text)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle(mContext.getResources().getString(R.string.app_name))
                .setContentText(text);

        Notification n = builder.build();


        // The notification id is fixed at 1, so each new notification replaces the previous one
        // instead of stacking.
        nm.notify(1, n);

    }

}
