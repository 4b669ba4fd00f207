/*
 * Exposes the saved records to the UI as paged LiveData starting at today's local midnight, along
 * with the unsent records, and runs inserts, deletes, updates and seeding on the IO dispatcher.
 * Every write goes through the repository built in init. Each write is launched in one scope whose
 * parent job is cancelled in onCleared, so pending writes stop once the model is cleared.
 */
package uk.ac.mitedor.petchemo.model

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import java.util.Calendar
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import uk.ac.mitedor.petchemo.data.Record
import uk.ac.mitedor.petchemo.data.RecordDatabase
import uk.ac.mitedor.petchemo.data.RecordRepository

class RecordModel(app: Application): AndroidViewModel(app)
{
	private var parentJob = Job()
	private val coroutineContext: CoroutineContext
		get() = parentJob + Dispatchers.Main
	private val scope = CoroutineScope(coroutineContext)
	private val repository: RecordRepository

	val records: LiveData<PagedList<Record>>

	init {
		val dao = RecordDatabase.getDatabase(app).recordDao()
		repository = RecordRepository(dao)

		// Truncating to local midnight makes the query's bound the start of today rather than the
		// current instant.
		val now = Calendar.getInstance()
		now.set(Calendar.HOUR_OF_DAY, 0)
		now.set(Calendar.MINUTE, 0)
		now.set(Calendar.SECOND, 0)
		now.set(Calendar.MILLISECOND, 0)

		val dataSourceFactory = dao.recordsByDate(now.timeInMillis)

		// Pages are loaded 500 rows at a time.
		records = LivePagedListBuilder(dataSourceFactory, 500).build()
    }

    /**
     * This must stay below init, because property initializers run in source order and repository
     * is unassigned until init runs.
     */
    val unsentRecords = repository.unsent

	// Seeds one empty record per day, starting a week before today
	fun initialize() = scope.launch(Dispatchers.IO) {
		val now = Calendar.getInstance()
		now.set(Calendar.HOUR_OF_DAY, 0)
		now.set(Calendar.MINUTE, 0)
		now.set(Calendar.SECOND, 0)
		now.set(Calendar.MILLISECOND, 0)

		now.add(Calendar.DAY_OF_YEAR, -7)
		// The inclusive range yields 106 daily records, running from seven days ago through 98
		// days ahead.
		for (i in 0..3 * 7 * 5) {
			val record = Record(now.timeInMillis)
			repository.insert(record)

			// By calendar day, so each record stays on local midnight when the clocks change.
			now.add(Calendar.DAY_OF_YEAR, 1)
		}
	}

	fun insert(record: Record) = scope.launch(Dispatchers.IO) {
		repository.insert(record)
	}

	fun delete(vararg record: Record) = scope.launch(Dispatchers.IO) {
		repository.delete(*record)
	}

	fun update(record: Record) = scope.launch(Dispatchers.IO) {
        Log.d("UPDATE", "Updating $record")
		repository.update(record)
	}

	override fun onCleared()
	{
		super.onCleared()
		parentJob.cancel()
	}
}
