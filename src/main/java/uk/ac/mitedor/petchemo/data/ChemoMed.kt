/*
 * Room entity for the CHEMO_MEDICATIONS table, with one row per distinct name, which is the
 * primary key.
 */
package uk.ac.mitedor.petchemo.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "CHEMO_MEDICATIONS")
data class ChemoMed(
    @ColumnInfo(name="name")
    @PrimaryKey
    val name: String
)
