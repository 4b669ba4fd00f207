package uk.ac.mitedor.petchemo.data

import android.content.Context
import uk.ac.mitedor.petchemo.util.ReminderNotificationBuilder

class MedicationRepository(private val medicationDao: MedicationDao, private val reminderDao: ReminderDao) {

    fun insert(ctx: Context, vararg medicationAndReminders: MedicationAndReminders) {
        for (it in medicationAndReminders) {
            // The generated id must be written back before reminders are linked and alarms
            // scheduled.
            it.medication.id = medicationDao.insert(it.medication).toInt()
            for (reminder in it.reminders) {
                reminder.medication = it.medication.id.toLong()
                // The generated reminder id is stored so the alarm can be built from it.
                reminder.id = reminderDao.insert(reminder).toInt()
                ReminderNotificationBuilder(ctx).addAlarm(reminder, it.medication)
            }
        }
    }

    fun update(ctx: Context, vararg medicationAndReminders: MedicationAndReminders) {
        for (it in medicationAndReminders) {
            // As stored before this edit: the old alarms were set by its frequency and days.
            val oldMed = medicationDao.getMed(it.medication.id)
            medicationDao.update(it.medication)

            // replace the stored reminders with the given ones
            val oldRem = reminderDao.getRemindersForMedicationDirect(it.medication.id.toLong())
            // Old rows are deleted with the alarms scheduled for them.
            oldRem.forEach { r -> ReminderNotificationBuilder(ctx).removeAlarm(oldMed, r) }
            reminderDao.delete(*oldRem.toTypedArray())

            for (reminder in it.reminders) {
                // New reminders get their generated id before their alarm is set, as in insert.
                reminder.id = reminderDao.insert(reminder).toInt()
                ReminderNotificationBuilder(ctx).addAlarm(reminder, it.medication)
            }

        }
    }

}
