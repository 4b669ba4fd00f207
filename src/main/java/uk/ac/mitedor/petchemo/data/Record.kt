/*
 * Room entity holding one symptom record per date, since date is the primary key, plus flags for
 * whether the record was entered and uploaded.
 */
package uk.ac.mitedor.petchemo.data

import androidx.room.Entity
import androidx.room.PrimaryKey

const val RECORD_TABLE = "records"

@Entity(tableName = RECORD_TABLE)
data class Record(
    @PrimaryKey
    var date: Long,
    var energy: String ="",
    var appetite: String ="",
    var vomiting: String ="",
    var pooFrequency: String ="",
    var pooAppearance: String ="",
    var comments: String = "",
    var photo: String = "",
    var uploaded: Boolean = false,
    var entered: Boolean = false
) {
    /**
     * True only when all five symptom fields are non-empty; comments and photo are not checked.
     */
    val isFilled : Boolean
        get() =  energy.isNotEmpty() &&
                        appetite.isNotEmpty() &&
                        vomiting.isNotEmpty() &&
                        pooFrequency.isNotEmpty() &&
                        pooAppearance.isNotEmpty()
}
