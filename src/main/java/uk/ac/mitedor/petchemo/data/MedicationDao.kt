/*
 * Room access to MEDICATION rows, read alone or together with their reminders, and returned either
 * as LiveData or directly.
 */
package uk.ac.mitedor.petchemo.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface MedicationDao {

    /**
     * Transaction keeps the medication query and the reminder relation query consistent with each
     * other.
     */
    @Transaction
    @Query(value = "SELECT * FROM MEDICATION")
    fun getAll(): LiveData<List<MedicationAndReminders>>

    @Transaction
    @Query(value = "SELECT * FROM MEDICATION")
    fun getAllDirect(): List<MedicationAndReminders>

    /**
     * Returns the new row id, which MedicationRepository writes back into the medication's id
     * before linking its reminders.
     */
    @Insert
    fun insert(medication: Medication): Long

    @Insert
    fun insertNoReminders(vararg medication: Medication)

    @Query("SELECT * FROM MEDICATION WHERE id=:id")
    fun getMed(id: Int): Medication

    @Transaction
    @Query("SELECT * FROM MEDICATION WHERE id=:id")
    fun getMedAndReminder(id: Int): MedicationAndReminders

    @Delete
    fun delete(vararg medication: Medication)

    @Update
    fun update(vararg medication: Medication)

}
