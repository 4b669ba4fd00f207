/*
 * Room entity for one stored medication and its schedule settings, keyed by id and Serializable.
 */
package uk.ac.mitedor.petchemo.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.io.Serializable

@Entity(tableName = "MEDICATION", primaryKeys = ["id"])
data class Medication(
    @ColumnInfo(name = "id")
    var id: Int,
    @ColumnInfo(name = "medication")
    var medication: String,
    @ColumnInfo(name = "formulation")
    var formulation: String,
    @ColumnInfo(name = "dosage")
    var dosage: String,
    @ColumnInfo(name = "frequency")
    var frequency: String,
    @ColumnInfo(name = "interval")
    var interval: Int,
    @ColumnInfo(name = "days_of_week")
    var daysOfWeek: List<Days>,
    @ColumnInfo(name = "starting_date")
    var startingDate: Long,
    @ColumnInfo(name = "notes")
    var notes: String
) : Serializable
