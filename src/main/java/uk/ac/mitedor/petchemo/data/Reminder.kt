/*
 * Room entity for a reminder time in hours and minutes, linked to a medication by that
 * medication's id.
 */
package uk.ac.mitedor.petchemo.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

const val REMINDER_TABLE = "reminders"

@Entity(tableName = REMINDER_TABLE)
data class Reminder(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    var medication: Long,   // the id of the medication
    var hours: Int,
    var mins: Int
) : Serializable
