/*
 * Thin layer passing records to the DAO; the unsent list is fetched once, at construction.
 */
package uk.ac.mitedor.petchemo.data

import androidx.lifecycle.LiveData

class RecordRepository(private val recordDao: RecordDao) {
    val unsent: LiveData<List<Record>> = recordDao.loadUnsent()
    fun insert(record: Record) {
        // Replaces any record already stored for the same date.
        recordDao.insertRecords(record)
    }
    fun update(record: Record) {
        recordDao.updateRecord(record)
    }
    fun delete(vararg record: Record) {
        recordDao.deleteRecords(*record)
    }
}
