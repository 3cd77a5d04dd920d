/*
 * Builds a dismissible, high-importance alert notification on its own channel and group. It uses a
 * separate ID with a _HIGH suffix because an existing channel's importance cannot be raised, so
 * reusing the low channel would never produce a heads-up alert. The constructor registers the
 * channel, creates the builder bound to it, and applies defaults. setDismissBtn adds the open-app
 * action, and build produces the Notification.
 */
package ir.meldemex.metroway.ui.location

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import ir.meldemex.metroway.R
import ir.meldemex.metroway.ui.MainActivity

class MyNotifBuilderHigh(
    private val context: Context,
    title: String,
    msg: String
) {
    private var contentView: RemoteViews? = null
    private val notificationCompat: NotificationCompat.Builder
    private val GROUP_KEY = context.packageName + ".PERCENT_GROUP_HIGH"
    /**
     * This must differ from MyNotifBuilder's CHANNEL_ID, otherwise the IMPORTANCE_HIGH
     * registration would be ignored in favour of the existing low channel.
     */
    private val CHANNEL_ID = context.packageName + ".PERCENT_ONGOING_NOTIFICATION_ID_HIGH"

    init {
        createNotificationChannelHighImportance()

        notificationCompat = NotificationCompat.Builder(context, CHANNEL_ID).apply {
            setWhen(System.currentTimeMillis()) //Set the timestamp for the notification
            // Unlike MyNotifBuilder, this notification is not set ongoing, and auto-cancel removes
            // it when the user taps it.
            setAutoCancel(true)
        }

        notificationCompat.setGroup(GROUP_KEY)
        notificationCompat.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        setTitle(title)
        setTextTicker(msg)
        setIcon(R.drawable.ico)
        // PRIORITY_MAX gives devices below API 26 the heads-up behaviour that IMPORTANCE_HIGH
        // provides on newer ones.
        setPriority(NotificationCompat.PRIORITY_MAX)
    }

    fun build(): Notification {
        notificationCompat.setCustomContentView(contentView)
        Log.d(LocationService.TAG, "MyNotifBuilderHigh .build")
        return notificationCompat.build()
    }

    fun setDismissBtn(): MyNotifBuilderHigh {
        val intent = Intent(context, MainActivity::class.java)
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        // FLAG_ACTIVITY_NEW_TASK is needed to start the activity from a notification, and
        // ACTION_MAIN with CATEGORY_LAUNCHER matches a launcher tap.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val pendingIntent =
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE
                    )
        // The same PendingIntent opens the app from the body and from the action button.
        notificationCompat.setContentIntent(pendingIntent)
        notificationCompat.addAction(R.drawable.ico, "برو به اپ", pendingIntent)
        // Auto-cancel is applied again here, so a tap on the body dismisses the notification even
        // if setAutoCancel was changed after construction.
        notificationCompat.setAutoCancel(true)

        return this
    }

    fun setTitle(title: String): MyNotifBuilderHigh {
        notificationCompat.setContentTitle(title)
        return this
    }

    fun setTextTicker(text: String): MyNotifBuilderHigh {
        notificationCompat.setTicker(text)
        notificationCompat.setContentText(text)
        return this
    }

    fun setIcon(id: Int): MyNotifBuilderHigh {
        notificationCompat.setSmallIcon(id)

        return this
    }

    fun setPriority(priority: Int): MyNotifBuilderHigh {
        notificationCompat.priority = priority
        return this
    }

    private fun createNotificationChannelHighImportance() { // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = context.getString(R.string.app_name)

            // High importance allows sound and a heads-up popup on API 26+.
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(CHANNEL_ID, name, importance)
            channel.description = "powered by \"AppDev> appdev.example\""
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            val notificationManager =
                context.getSystemService(
                    NotificationManager::class.java
                )
            notificationManager?.createNotificationChannel(channel)
        }
    }
}
