/*
 * Schedules eight reminder alarms that fire MyReceiver26 broadcasts at 19:00 on fixed day offsets,
 * and removes them again. add gets a base midnight from todayZero, then registers one
 * PendingIntent per offset, each with request code and "id" extra equal to its index. cancelAll
 * rebuilds matching intents through makePendingIntent so AlarmManager can find and cancel them,
 * and it also clears shown notifications. The index range 0–7 must stay in step with days and with
 * the way MyReceiver26 picks text by id.
 */
package com.alvezo.minipool.pool8ball;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.util.Calendar;
import java.util.Date;

public class MyReceiver {
    /**
     * Day offsets from the base midnight, one per alarm index; index 7 lands 14 days out.
     */
    static int[] days={0,1,2,3,5,7,9,14};
    /**
     * Returns the millisecond start of today, or of tomorrow once the hour is 19 or later, so the
     * first 19:00 alarm is never already past: at 20:30 the base moves to the next midnight, while
     * at 18:00 it stays on today.
     */
    static long todayZero(){
        Calendar c= Calendar.getInstance();
        c.setTime(new Date());
        if(c.get(Calendar.HOUR_OF_DAY)>=19)
            c.add(Calendar.DAY_OF_MONTH,1);
        c.set(Calendar.HOUR_OF_DAY,0);
        c.set(Calendar.MINUTE,0);
        c.set(Calendar.SECOND,0);
        c.set(Calendar.MILLISECOND,0);
        return c.getTime().getTime();
    }
    public static void add(Context context){
        long tz= todayZero();
        AlarmManager am=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        if(am==null) return;
        for(int i=0;i<=7;i++){
            // The offset is computed in int milliseconds before being added to the long: for index
            // 7, 19+24*14 = 355 hours gives 1,278,000,000 ms, and offsets beyond 24 days would
            // exceed the int range.
            long t=tz+(19+24*days[i])*60*60*1000;
            Intent intent=new Intent(context, MyReceiver26.class)
                    .setAction(MainActivity.class.getName());
            if(Build.VERSION.SDK_INT>=12)
                intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES); //also deliver to the app while it is stopped
            intent.putExtra("id",i);
            // Request code i keeps the eight alarms distinct, and FLAG_UPDATE_CURRENT means a
            // second call to add replaces each pending alarm rather than adding another.
            PendingIntent pendingIntent=PendingIntent.getBroadcast(context,i,intent,PendingIntent.FLAG_UPDATE_CURRENT);
            Log.i("Notification","Notification 版本测试");
            if(Build.VERSION.SDK_INT>=23){
                Log.i("Notification","Notification 版本 1");
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,t,pendingIntent);
            }else if(Build.VERSION.SDK_INT>=19){
                Log.i("Notification","Notification 版本 2");
                am.setExact(AlarmManager.RTC_WAKEUP,t,pendingIntent);
            }else{
                Log.i("Notification","Notification 版本 3");
                am.set(AlarmManager.RTC_WAKEUP,t,pendingIntent);
            }
            Log.i("Notification","send notify id="+i+"  Notification Time : "+new Date(t));
        }
    }
    public static void cancelAll(Context context){
        NotificationManager nm=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        AlarmManager am=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        for(int i=0;i<=7;i++) {
            // An alarm is cancelled only when the request code, action and component equal those
            // used in add; extras and flags are not compared.
            am.cancel(makePendingIntent(context,i,PendingIntent.FLAG_UPDATE_CURRENT));
            Log.i("Notification","cancel notify id="+i);
        }
    }
    public static PendingIntent makePendingIntent(Context context,int id,int FLAG){
        Intent intent=new Intent(context, MyReceiver26.class)
                .setAction(MainActivity.class.getName())
                .putExtra("id",id)
                ;
        return PendingIntent.getBroadcast(context,id,intent,FLAG);
    }
}
