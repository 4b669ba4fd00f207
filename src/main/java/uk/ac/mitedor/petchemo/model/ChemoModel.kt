package uk.ac.mitedor.petchemo.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import uk.ac.mitedor.petchemo.data.ChemoMed
import uk.ac.mitedor.petchemo.data.ChemoMedDao
import uk.ac.mitedor.petchemo.data.RecordDatabase
import kotlin.coroutines.CoroutineContext

/**
 * ViewModel for chemotherapy.
 */
class ChemoModel(app: Application) : AndroidViewModel(app) {

    /* chemotherapy database access object */
    private val dao: ChemoMedDao = RecordDatabase.getDatabase(app).chemoDao()

    /* live reference to the chemotherapy drug list stored in the database */
    val drugs: LiveData<List<ChemoMed>> = dao.get()

    /* parent job for all the coroutines */
    private var parentJob = Job()

    /** coroutine context for Main thread */
    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Main

    /** scope for the coroutines */
    private val scope = CoroutineScope(coroutineContext)

    /** adds a new chemotherapy drug to the database */
    fun add(drug: ChemoMed): Job = scope.launch(Dispatchers.IO) {
        // Dispatchers.IO replaces the scope's Main dispatcher, so the database write runs off the
        // main thread. Callers can join the returned Job to wait for the insert.
        dao.insert(drug)
    }

    /** remove a chemotherapy drug from the database */
    fun delete(drug: ChemoMed): Job = scope.launch(Dispatchers.IO) {
        // The delete also runs on IO. The Job completes only after the DAO call returns.
        dao.delete(drug)
    }

}
