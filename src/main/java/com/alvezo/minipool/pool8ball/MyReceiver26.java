/*
 * Builds and posts the reminder notification when an alarm from MyReceiver fires. onReceive picks
 * a message from the "id" extra plus a random 0/1 choice. It then builds the notification with
 * whichever builder the running API level supports, titled with the game name and opening
 * MainActivity when tapped. Any exception is caught and printed, so a failure shows no
 * notification instead of crashing the receiver.
 */
package com.alvezo.minipool.pool8ball;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.badlogic.gdx.math.MathUtils;

public class MyReceiver26 extends BroadcastReceiver {
    /**
     * Messages for id 0 and for any id outside 1–7.
     */
    static String[] text1={
            "Come on, we are looking forward to witness your great performance once again!",
            "Have you shot all the object balls into pockets?"
    };
    /**
     * Messages for ids 1 through 6.
     */
    static String[] text2={
            "Let's see how many levels you can go through!",
            "The more trophies you achieve, the more cues with nice looking you win!"
    };
    /**
     * Message for id 7, which MyReceiver schedules 14 days after the base midnight.
     */
    static String text3="It has been two weeks since we met last time! Our billiards really miss your excellent skills!";
    /**
     * Accent color, applied only on API 21 and up; Color.parseColor throws on a malformed string,
     * and the catch in onReceive absorbs that.
     */
    String ColorStr="#53c95b";
    /**
     * On API 26 and up a notification must name a channel; this ID is created on each receive and
     * reused.
     */
    String channelID="pooltour_01";
    String channelName="PoolTour";
    /**
     * Returns the character for Unicode code point i as a string, or an empty string below API 16.
     */
    public static String Up(int i) {
        if(Build.VERSION.SDK_INT>=16)
            return String.valueOf(Character.toChars(i));
        return "";
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            NotificationManager nm=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            String gameName=context.getResources().getString(R.string.game_name);
            // libGDX MathUtils.random(int,int) includes both ends, so ti is 0 or 1 and fits both
            // two-entry arrays.
            int ti= MathUtils.random(0,1);
            String text= text1[ti];
            // A missing extra defaults to 0, which selects text1.
            int id=intent.getIntExtra("id",0);
            if(id>=1&&id<=6)
                text= text2[ti];
            else if(id==7)
                text= text3;
            Notification notification;
            // The branches differ only in builder type and features: color from API 21, large icon
            // from API 11, and neither on the oldest path.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                // Calling createNotificationChannel with an existing ID does not add a second
                // channel, so repeating it on every alarm is allowed.
                NotificationChannel channel=new NotificationChannel(channelID,channelName, NotificationManager.IMPORTANCE_DEFAULT);
                nm.createNotificationChannel(channel);
                Notification.Builder builder=new Notification.Builder(context,channelID);
                // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
                // PendingIntent that launches MainActivity.
                PendingIntent pi=PendingIntent.getActivity(context,0,new Intent(context, MainActivity.class),PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setSmallIcon(R.drawable.ic_small)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                        .setContentIntent(pi)
                        .setContentTitle(gameName)
                        .setContentText(text)
                        .setColor(Color.parseColor(ColorStr));
                notification=builder.build();
                // Using id as the notification ID means a later alarm with the same index replaces
                // its earlier notification, while different indices stack.
                nm.notify(id,notification);
                Log.i("Notification","onReceive"+ text+"");
            }else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                NotificationCompat.Builder builder=new NotificationCompat.Builder(context);
                PendingIntent pi=PendingIntent.getActivity(context,0,new Intent(context, MainActivity.class),PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setSmallIcon(R.drawable.ic_small)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                        .setContentIntent(pi)
                        .setContentTitle(gameName)
                        .setContentText(text)
                        .setColor(Color.parseColor(ColorStr));
                notification=builder.build();
                nm.notify(id,notification);
                Log.i("Notification","onReceive"+ text+"");
            }else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
                NotificationCompat.Builder builder=new NotificationCompat.Builder(context);
                PendingIntent pi=PendingIntent.getActivity(context,0,new Intent(context, MainActivity.class),PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setSmallIcon(R.drawable.ic_small)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                        .setContentIntent(pi)
                        .setContentTitle(gameName)
                        .setContentText(text)
                ;
                notification=builder.build();
                nm.notify(id,notification);
                Log.i("Notification","onReceive"+ text+"");
            }else{
                com.qs.compat_app_25_4_0.NotificationCompat.Builder builder=new com.qs.compat_app_25_4_0.NotificationCompat.Builder(context);
                PendingIntent pi=PendingIntent.getActivity(context,0,new Intent(context, MainActivity.class),PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setSmallIcon(R.drawable.ic_small)
                        .setContentIntent(pi)
                        .setContentTitle(gameName)
                        .setContentText(text)
                ;
                notification=builder.build();
                nm.notify(id,notification);
                Log.i("Notification","onReceive"+ text+"");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
