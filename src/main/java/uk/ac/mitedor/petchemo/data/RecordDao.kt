package uk.ac.mitedor.petchemo.data

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/**
 * Unsent means entered but not uploaded; loadUnsent and loadUnsentDirect share the same filter and
 * should be changed together. Direct variants block, so call them off the UI thread.
 */
@Dao
interface RecordDao {
    /**
     * Get all the records in the table.
     * <p>
     * Since the return value is a [LiveData] Room knows how to notice changes to the database in
     * this method.
     */
    @Query("SELECT * FROM $RECORD_TABLE ORDER BY date DESC")
    fun loadAllRecords(): LiveData<List<Record>>

    /**
     * Pages the records up to and including the until date, oldest first.
     */
    @Query("SELECT * FROM $RECORD_TABLE WHERE date <= :until ORDER BY date ASC")
    fun recordsByDate(until: Long): DataSource.Factory<Int, Record>

    /**
     * get the records for a day, result updates
     */
    @Query("SELECT * FROM $RECORD_TABLE WHERE date = :date")
    fun loadRecord(date: Long): LiveData<Record>
    /**
     * get the records for a day, does not update
     * This call blocks, so one should call it from a thread other than UI.
     */
    @Query("SELECT * FROM $RECORD_TABLE WHERE date = :date")
    fun loadRecordDirect(date: Long): Record
    /**
     * Insert a record into the database. If there is a conflict there was already a record for
     * that date so replace it
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRecords(vararg record: Record)
    /**
     * Update an existing report
     */
    @Update
    fun updateRecord(vararg report: Record)
    /**
     * Delete a report from the table
     */
    @Delete
    fun deleteRecords(vararg record: Record)
    /**
     * get the records for unsent days, result updates
     */
    @Query("SELECT * FROM $RECORD_TABLE WHERE uploaded = 0 AND entered=1")
    fun loadUnsent(): LiveData<List<Record>>
    /**
     * get the records for unsent days, does not update
     */
    @Query("SELECT * FROM $RECORD_TABLE WHERE uploaded = 0 AND entered=1")
    fun loadUnsentDirect(): List<Record>
}
