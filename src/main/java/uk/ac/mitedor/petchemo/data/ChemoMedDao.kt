/*
 * Room access to CHEMO_MEDICATIONS rows: insert, update and delete, and reads of all rows either
 * as observable LiveData or as a plain list.
 */
package uk.ac.mitedor.petchemo.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.IGNORE
import androidx.room.Query
import androidx.room.Update

@Dao
interface ChemoMedDao {

    /**
     * Inserting a name that is already stored is skipped instead of failing, because name is the
     * primary key.
     */
    @Insert(onConflict = IGNORE)
    fun insert(drug: ChemoMed)

    @Query("SELECT * FROM CHEMO_MEDICATIONS")
    fun get(): LiveData<List<ChemoMed>>

    /**
     * Returns the rows directly instead of wrapping them in LiveData like get.
     */
    @Query("SELECT * FROM CHEMO_MEDICATIONS")
    fun getDirect(): List<ChemoMed>

    @Delete
    fun delete(drug: ChemoMed)

    @Update
    fun update(drug: ChemoMed)

}
