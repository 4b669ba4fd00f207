package uk.ac.mitedor.petchemo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.lifecycle.LiveData

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import uk.ac.mitedor.petchemo.data.MedicationAndReminders
import uk.ac.mitedor.petchemo.data.RecordDatabase
import uk.ac.mitedor.petchemo.util.ReminderNotificationBuilder

class TimeChangeReceiver : BroadcastReceiver() {

    private var data: LiveData<List<MedicationAndReminders>>? = null

    /**
     * Every alarm is rebuilt from the database because a time change makes the ones already set
     * point at the wrong moments.
     */
    override fun onReceive(ctx: Context, intent: Intent) {

        // we need to get a list of all the reminders present in our database
        val db = RecordDatabase.getDatabase(ctx)
        val reminderBuilder = ReminderNotificationBuilder(ctx)
        // Database reads cannot run on the main thread, so the work goes to a coroutine; onReceive
        // returns before it finishes, and goAsync keeps the broadcast open until it has.
        val pending = goAsync()
        GlobalScope.launch {
            val allMeds = db.medicationDao().getAllDirect()
            for (medication in allMeds) {
                // first remove the old instance of the alarm all to replace them with new ones
                var med = medication.medication
                // All alarms for a medication are removed before any is added again, so no
                // reminder ends up set twice.
                for (reminder in medication.reminders) {
                    reminderBuilder.removeAlarm(med, reminder)
                }
                for (reminder in medication.reminders) {
                    reminderBuilder.addAlarm(reminder, med)
                }
            }
            pending.finish()
        }
    }
}
