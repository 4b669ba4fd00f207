package uk.ac.mitedor.petchemo.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/**
 * Data access methods for reminders
 */
@Dao
interface ReminderDao {
    /**
     * get all of the reminders regardless of medicine
     */
    @Query("SELECT * FROM $REMINDER_TABLE")
    fun getAllReminders(): List<Reminder>

    /**
     * gets the reminders for a particular medication
     */
    @Query("SELECT * FROM $REMINDER_TABLE WHERE medication = :id")
    fun getRemindersForMedication(id: Long): LiveData<List<Reminder>>
    /**
     * Non-observable twin of getRemindersForMedication; it blocks the calling thread and returns
     * an empty list when the medication has no reminders.
     */
    @Query("SELECT * FROM $REMINDER_TABLE WHERE medication = :id")
    fun getRemindersForMedicationDirect(id: Long): List<Reminder>

    /**
     * insert a reminder into the table
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(reminder: Reminder): Long

    /**
     * Delete a reminder from the table
     */
    @Delete
    fun delete(vararg reminder: Reminder)

    /**
     * Update an existing reminder
     */
    @Update
    fun update(vararg reminder: Reminder)
}
