package uk.ac.mitedor.petchemo.util

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import java.util.Calendar

import uk.ac.mitedor.petchemo.AddMedicationActivity
import uk.ac.mitedor.petchemo.HomeActivity
import uk.ac.mitedor.petchemo.R
import uk.ac.mitedor.petchemo.data.Medication
import uk.ac.mitedor.petchemo.data.MedicationFrequency
import uk.ac.mitedor.petchemo.data.Reminder

/**
 * Class for adding/removing alarms to set off medication notifications
 *
 * @property ctx - Application context
 * @property channelId - Identifier for this app's notification channel
 */
class ReminderNotificationBuilder(private val ctx: Context) {

    private val channelId = "MedReminder"

    /**
     * Add an alarm for a medication/reminder
     *
     * @param reminder
     * @param medication
     * */
    fun addAlarm(reminder: Reminder, medication: Medication) {
        var cal : Calendar
        val alarmManager =  (ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
            val currentCal = Calendar.getInstance()

        when (medication.frequency) {
            MedicationFrequency.DAILY.text -> {
                cal = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, reminder.hours)
                    set(Calendar.MINUTE, reminder.mins)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                // If today's time has already passed, the first trigger moves to the same time
                // tomorrow so setRepeating does not fire at once for a past start.
                if(cal.before(currentCal))
                {
                    Log.d("Notification","we're past the date/time, adding hour")
                    cal.add(Calendar.DAY_OF_YEAR,1)
                }
                Log.d("Notification", "Setting up alarm for ${cal.time}")
                // Request code is reminder.id + 0, which removeAlarm rebuilds with the same extra
                // value to cancel this alarm.
                val pendingIntent = createAlarmIntent(
                        medication,
                        reminder,
                        0
                )  // first addition always going to be unique
                // setRepeating with INTERVAL_DAY keeps firing at this time each day until
                // cancelled with an equal PendingIntent.
                alarmManager.setRepeating(
                        AlarmManager.RTC_WAKEUP,
                        cal.timeInMillis,
                        AlarmManager.INTERVAL_DAY,
                        pendingIntent
                )
            }
            MedicationFrequency.SPECIFIC.text -> {

                // One separate weekly alarm is set for each selected day; an empty daysOfWeek sets
                // no alarm at all.
                for (day in medication.daysOfWeek) {
                    // Setting DAY_OF_WEEK moves the date within the current week, so the result
                    // can land before now even on a later weekday.
                    cal = Calendar.getInstance().apply {
                        set(Calendar.HOUR_OF_DAY, reminder.hours)
                        set(Calendar.MINUTE, reminder.mins)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                        set(Calendar.DAY_OF_WEEK, day.calVal)
                    }
                    // A past time on the chosen weekday is pushed on by one week, matching the
                    // seven-day repeat below.
                    if(cal.before(currentCal))
                    {
                        Log.d("Notification","we're past the date/time, adding hour")
                        cal.add(Calendar.DAY_OF_YEAR,7)
                    }

                    // Request code is reminder.id + 10000 * calVal; for example reminder 5 on a
                    // day with calVal 3 gets 30005, so each day needs its own cancel.
                    val pendingIntent = createAlarmIntent(
                            medication,
                            reminder,
                            10000 * day.calVal
                    )  // 10^4 * day value keeps each day's intent distinct
                    alarmManager.setRepeating(
                            AlarmManager.RTC_WAKEUP,
                            cal.timeInMillis,
                            AlarmManager.INTERVAL_DAY * 7, // every week, for every day of week medication needs to be taken
                            pendingIntent
                    )
                }
            }
            MedicationFrequency.INTERVAL.text -> {
                cal = Calendar.getInstance().apply {
                    // The start date supplies the day; hours and minutes then come from the
                    // reminder.
                    timeInMillis = medication.startingDate
                    set(Calendar.HOUR_OF_DAY, reminder.hours)
                    set(Calendar.MINUTE, reminder.mins)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                // A first trigger already past moves on by whole intervals, keeping the days
                // counted from the start date, so setRepeating does not fire at once.
                while (medication.interval > 0 && cal.before(currentCal)) {
                    cal.add(Calendar.DAY_OF_YEAR, medication.interval)
                }
                Log.d("Notification", "Setting up alarm for ${cal.time}")
                val pendingIntent = createAlarmIntent(
                        medication,
                        reminder,
                        0
                )  // first addition always going to be unique
                // Repeats every interval days counted from the start date; an interval of zero
                // gives a repeat period of zero.
                alarmManager.setRepeating(
                        AlarmManager.RTC_WAKEUP,
                        cal.timeInMillis,
                        AlarmManager.INTERVAL_DAY * medication.interval,
                        pendingIntent
                )
            }
        }
    }

    /**
     * Remove any alarms that have been set for a certain reminder
     *
     * @param med
     * @param reminder
     * */
    fun removeAlarm(med: Medication, reminder: Reminder) {
        // Must use the same extra values as addAlarm for each frequency, or cancel will not match
        // the alarm that was set.
        if (med.frequency in listOf(
                        MedicationFrequency.DAILY.text,
                        MedicationFrequency.INTERVAL.text
                )
        ) {
            removeAlarm(createAlarmIntent(med, reminder, 0))
        }
        else if (med.frequency == MedicationFrequency.SPECIFIC.text) {
            // Uses the current daysOfWeek, so days removed from the medication before this call
            // keep their alarms.
            for (day in med.daysOfWeek) {
                removeAlarm(createAlarmIntent(med, reminder, 10000 * day.calVal))
            }
        }
    }

    /**
     * Remove a specific alarm that has been set
     *
     * @param pendingIntent - Intent object specifying the alarm we need to remove
     * */
    private fun removeAlarm(pendingIntent: PendingIntent ) {
        val alarmManager =  (ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        alarmManager.cancel(pendingIntent)
    }

    /**
     * Create an alarm intent for a given medication/reminder combo
     *
     * @param med
     * @param reminder
     * @param extraVal - value to be added to reminder id to ensure unique intent
     * @return PendingIntent
     * */
    private fun createAlarmIntent(
            med: Medication,
            reminder: Reminder,
            extraVal: Int
    ): PendingIntent {
        val notification = createNotification(med)

        val intent = Intent(ctx, AlarmReceiver::class.java)
        intent.putExtra("notification", notification)
        intent.putExtra("id", reminder.id)
        // makes all intents unique, so they can be removed properly later
        intent.putExtra("extra", extraVal)
        // FLAG_CANCEL_CURRENT replaces any existing PendingIntent with this request code, so the
        // notification extra always holds the latest medication text.
        return PendingIntent.getBroadcast(
                ctx,
                reminder.id + extraVal,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT
        )
    }

    /**
     * Create an android Notification for a medication
     *
     * @param med
     * @return Notification
     * */
    private fun createNotification(med: Medication): Notification {
        // The pet name is read each time a notification is built, falling back to "your pet" when
        // no name is saved.
        val sp = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE)
        //create a channel for API26+
        createNotificationChannel()

        val builder = NotificationCompat.Builder(ctx, channelId)
            .setSmallIcon(R.drawable.add_med)
            .setContentTitle(ctx.getString(R.string.notification_title))
            .setContentText(String.format(ctx.getString(R.string.notification_body),
                    sp.getString("name", "your pet"), med.medication))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)

        //opens the medication when the notification is tapped
        val update = Intent(ctx, AddMedicationActivity::class.java)
        // CLEAR_TASK with NEW_TASK drops any existing task so the back stack is exactly
        // HomeActivity then AddMedicationActivity.
        update.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        update.putExtra("justMed",med)

        val stackBuilder = TaskStackBuilder.create(ctx).apply {
            // Add the intent that starts the Activity to the top of the stack
            addParentStack(HomeActivity::class.java)
            addNextIntent(Intent(ctx, HomeActivity::class.java))
            addNextIntent(update)
        }
        // Keyed by med.id with FLAG_UPDATE_CURRENT, so reminders for the same medication share one
        // tap intent whose extras are replaced by the latest build.
        builder.setContentIntent(stackBuilder.getPendingIntent(med.id, PendingIntent.FLAG_UPDATE_CURRENT))

        return builder.build()
    }

    /**
     * Create a notification channel, for apps targeting API 26+
     * */
    private fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = ctx.getString(R.string.channel_name)
            val descriptionText = ctx.getString(R.string.channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, name, importance).apply {
                description = descriptionText
            }
            // Register the channel with the system
            val notificationManager: NotificationManager =
                    ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Creating a channel that already exists is allowed, so calling this for every
            // notification is harmless.
            notificationManager.createNotificationChannel(channel)
        }
    }
}
