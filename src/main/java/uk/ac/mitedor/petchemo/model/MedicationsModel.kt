package uk.ac.mitedor.petchemo.model

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import uk.ac.mitedor.petchemo.data.Medication
import uk.ac.mitedor.petchemo.data.MedicationAndReminders
import uk.ac.mitedor.petchemo.data.MedicationDao
import uk.ac.mitedor.petchemo.data.MedicationRepository
import uk.ac.mitedor.petchemo.data.RecordDatabase
import uk.ac.mitedor.petchemo.data.Reminder
import uk.ac.mitedor.petchemo.data.ReminderDao
import kotlin.coroutines.CoroutineContext

/**
 * ViewModel for general medications.
 */
class MedicationsModel(app: Application) : AndroidViewModel(app) {

    /* medications database access object */
    private val medicationDao: MedicationDao = RecordDatabase.getDatabase(app).medicationDao()

    /* reminders database access object */
    private val reminderDao: ReminderDao = RecordDatabase.getDatabase(app).reminderDao()

    /* repository dealing with medications and reminders database */
    private val repo: MedicationRepository = MedicationRepository(medicationDao, reminderDao)

    /* parent job for all the coroutines */
    private var parentJob = Job()

    /** coroutine context for Main thread */
    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Main

    /** scope for the coroutines */
    private val scope = CoroutineScope(coroutineContext)

    /* live reference to the medication list stored in the database */
    val medications: LiveData<List<MedicationAndReminders>> = medicationDao.getAll()

    /** function to add a new medication to the database */
    fun add(ctx: Context, medicationAndReminders: MedicationAndReminders): Job = scope.launch(Dispatchers.IO) {
        // Launching on Dispatchers.IO overrides the Main dispatcher in the scope's context,
        // keeping repository work off the main thread. Join the returned Job before reading back
        // data that depends on this insert.
        repo.insert(ctx, medicationAndReminders)
    }

    /** function to add a new medication to the database */
    fun add(medication: Medication): Job = scope.launch(Dispatchers.IO) {
        medicationDao.insert(medication)
    }

    /** function to update medication data */
    fun update(medication: Medication): Job = scope.launch(Dispatchers.IO) {
        medicationDao.update(medication)
    }

    /** function to update medication data */
    fun update(ctx: Context, medicationAndReminders: MedicationAndReminders): Job = scope.launch(Dispatchers.IO) {
        repo.update(ctx, medicationAndReminders)
    }

    /** looks up a medication in the background; the result is not returned */
    fun get(id: Int) = scope.launch(Dispatchers.IO) {
        // The Job is the only thing returned, so joining it shows only that the lookup has
        // finished.
        medicationDao.getMed(id)
    }

    /** function to delete medication from the database */
    fun deleteMedication(medication: Medication): Job = scope.launch(Dispatchers.IO) {
        medicationDao.delete(medication)
    }

    /** function to delete a reminder */
    fun deleteReminder(vararg reminder: Reminder): Job = scope.launch(Dispatchers.IO) {
        // The spread passes every given reminder to the DAO in one call. With no arguments, an
        // empty array is passed.
        reminderDao.delete(*reminder)
    }

}
