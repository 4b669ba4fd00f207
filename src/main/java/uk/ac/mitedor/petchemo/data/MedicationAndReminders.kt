/*
 * Room query result that joins one Medication row with every Reminder whose medication column
 * equals its id.
 */
package uk.ac.mitedor.petchemo.data

import androidx.room.Embedded
import androidx.room.Relation
import java.io.Serializable

data class MedicationAndReminders(
    @Embedded
    var medication: Medication,
    @Relation(parentColumn = "id", entityColumn = "medication")
    var reminders : List<Reminder>
) : Serializable
