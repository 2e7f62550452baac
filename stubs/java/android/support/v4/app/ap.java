// Stand-in for the obfuscated support-library class the app calls android.support.v4.app.ap
// (the notification builder); hands on to android.app.Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class ap {
    private static final String CHANNEL_ID = "download";
    private final Notification.Builder builder;

    @SuppressWarnings("deprecation")
    public ap(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Downloads",
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // a posted notification needs a small icon; default to the app's own until a(int) sets one
        int appIcon = context.getApplicationInfo().icon;
        if (appIcon != 0) builder.setSmallIcon(appIcon);
    }

    /** setSmallIcon. */
    public ap a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** setContentTitle. */
    public ap a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    /** setContentText. */
    public ap b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    /** setTicker. */
    public ap c(CharSequence ticker) {
        builder.setTicker(ticker);
        return this;
    }

    /** setProgress. */
    public ap a(int max, int progress, boolean indeterminate) {
        builder.setProgress(max, progress, indeterminate);
        return this;
    }

    /** setContentIntent. */
    public ap a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    /** build. */
    public Notification a() {
        return builder.build();
    }
}
