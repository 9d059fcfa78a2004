/*
 * Stand-in for the PugNotification library (not served): with(context).load() collects what is set,
 * and simple().build() builds it with NotificationCompat and posts it through NotificationManager.
 */
package br.com.goncalves.pugnotification.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

public class PugNotification {

    private static int nextId = 1;
    private final Context context;

    private PugNotification(Context context) {
        this.context = context;
    }

    public static PugNotification with(Context context) {
        return new PugNotification(context);
    }

    public Load load() {
        return new Load();
    }

    public class Load {
        private final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        public Load title(String title) {
            builder.setContentTitle(title);
            return this;
        }

        public Load message(String message) {
            builder.setContentText(message);
            return this;
        }

        public Load bigTextStyle(String bigText) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(bigText));
            return this;
        }

        public Load click(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Load autoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Load smallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Load largeIcon(int icon) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon));
            return this;
        }

        public Load flags(int defaults) {
            builder.setDefaults(defaults);
            return this;
        }

        public Simple simple() {
            return new Simple(builder);
        }
    }

    public class Simple {
        private final NotificationCompat.Builder builder;

        Simple(NotificationCompat.Builder builder) {
            this.builder = builder;
        }

        public void build() {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(nextId++, builder.build());
        }
    }
}
