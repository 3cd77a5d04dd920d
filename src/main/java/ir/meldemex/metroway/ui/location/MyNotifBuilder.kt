/*
 * Builds the ongoing, low-importance notification and registers its channel on first use. The
 * constructor creates the channel, then a NotificationCompat.Builder tied to the same CHANNEL_ID,
 * and applies the defaults through the same chainable setters that callers use. Every setter
 * changes one shared builder, so a later call overwrites an earlier value. setPrimaryBtns adds the
 * open-app and close-service actions, and build turns the accumulated state into a Notification.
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

class MyNotifBuilder(
    private val context: Context,
    title: String,
    msg: String
) {
    private var contentView: RemoteViews? = null
    private val notificationCompat: NotificationCompat.Builder
    /**
     * Both keys start with the package name, so they are unique to this app. CHANNEL_ID must match
     * the ID registered in createNotificationChannel, or notifications on API 26+ have no channel
     * to post to.
     */
    private val GROUP_KEY = context.packageName + ".PERCENT_GROUP"
    private val CHANNEL_ID = context.packageName + ".PERCENT_ONGOING_NOTIFICATION_ID"

    init {
        // The channel is registered before the builder is created so the ID passed to it already
        // exists. Building this class again repeats the registration, and the system keeps the
        // existing channel unchanged.
        createNotificationChannel()

        notificationCompat = NotificationCompat.Builder(context, CHANNEL_ID).apply {
            setWhen(System.currentTimeMillis()) //Set the timestamp for the notification
            // Together with setOngoing(true) below, tapping the notification does not remove it
            // and the user cannot swipe it away. It goes away only when code cancels it or the
            // close action is handled.
            setAutoCancel(false)
        }
        notificationCompat.setGroup(GROUP_KEY)
        notificationCompat.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        notificationCompat.setOngoing(true)
        setTitle(title)
        setTextTicker(msg)
        setIcon(R.drawable.ico)
        // Priority only affects devices below API 26. On newer devices the channel's
        // IMPORTANCE_LOW decides how the notification is shown.
        setPriority(NotificationCompat.PRIORITY_LOW)
    }

    fun build(): Notification {
        notificationCompat.setCustomContentView(contentView)
        Log.d(LocationService.TAG, "NotifBuilder .build")
        return notificationCompat.build()
    }

    fun setPrimaryBtns(): MyNotifBuilder {
        val intent = Intent(context, MainActivity::class.java)
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a notification
        // rather than from an activity context. ACTION_MAIN with CATEGORY_LAUNCHER matches a
        // launcher tap.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val pendingIntent =
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE
                    or
                    PendingIntent.FLAG_UPDATE_CURRENT)
        // The same PendingIntent serves both a tap on the notification body and the first action
        // button.
        notificationCompat.setContentIntent(pendingIntent)
        notificationCompat.addAction(R.drawable.ico, "برو به اپ", pendingIntent)
        // This intent targets LocationService and carries closeNotification=true. It also uses
        // request code 0, which does not collide with the activity one because getService and
        // getActivity PendingIntents are matched separately.
        val intentClose = Intent(context, LocationService::class.java)
        intentClose.putExtra(LocationService.CLOSE_NOTIFICATION_KEY, true)
        val pIntentClose =
            PendingIntent.getService(
                context, 0,
                intentClose,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        notificationCompat.addAction(R.drawable.close, "بستن سرویس", pIntentClose)


        return this
    }

    fun setTitle(title: String): MyNotifBuilder {
        notificationCompat.setContentTitle(title)
        return this
    }

    fun setTextTicker(text: String): MyNotifBuilder {
        notificationCompat.setTicker(text)
        notificationCompat.setContentText(text)
        return this
    }

    fun setIcon(id: Int): MyNotifBuilder {
        notificationCompat.setSmallIcon(id)

        return this
    }

    fun setPriority(priority: Int): MyNotifBuilder {
        notificationCompat.priority = priority
        return this
    }

    /**
     * Notification channels exist only from API 26, so older devices skip this block and rely on
     * the builder's priority instead.
     */
    private fun createNotificationChannel() { // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = context.getString(R.string.app_name)

            // Low importance shows the notification in the shade without sound or a heads-up
            // popup.
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(CHANNEL_ID, name, importance)
            channel.description = "powered by \"AppDev> appdev.example\""
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            val notificationManager =
                context.getSystemService(
                    NotificationManager::class.java
                )
            // The safe call skips registration when getSystemService returns null.
            notificationManager?.createNotificationChannel(channel)
        }
    }

    /**
     * This uses the same CHANNEL_ID as createNotificationChannel. If a channel with that ID
     * already exists, the system keeps its existing importance, so calling this after the
     * low-importance version leaves the channel at LOW.
     */
    private fun createNotificationChannelHighImportace() { // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = context.getString(R.string.app_name)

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
