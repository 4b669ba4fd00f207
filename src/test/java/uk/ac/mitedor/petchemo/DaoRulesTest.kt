package uk.ac.mitedor.petchemo

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uk.ac.mitedor.petchemo.data.Days
import uk.ac.mitedor.petchemo.data.Medication
import uk.ac.mitedor.petchemo.data.Record
import uk.ac.mitedor.petchemo.data.RecordDatabase
import uk.ac.mitedor.petchemo.data.Reminder

@RunWith(RobolectricTestRunner::class)
class DaoRulesTest {
    private val db = RecordDatabase.getDatabase(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() = forgetDatabase()

    private fun medication(name: String) =
        Medication(0, name, "Tablet", "5mg", "Specific Days", 1, listOf(Days.MONDAY, Days.FRIDAY), 1000L, "")

    @Test
    fun medicationsGetTheirOwnIdsAndComeBackWithTheirReminders() = offMain {
        val first = db.medicationDao().insert(medication("A"))
        val second = db.medicationDao().insert(medication("B"))
        assertNotEquals(first, second)

        val r1 = db.reminderDao().insert(Reminder(0, second, 8, 30))
        val r2 = db.reminderDao().insert(Reminder(0, second, 20, 0))
        assertNotEquals(r1, r2)
        db.reminderDao().insert(Reminder(0, first, 12, 0))

        val loaded = db.medicationDao().getMedAndReminder(second.toInt())
        assertEquals("B", loaded.medication.medication)
        assertEquals(listOf(Days.MONDAY, Days.FRIDAY), loaded.medication.daysOfWeek)
        assertEquals(setOf(r1, r2), loaded.reminders.map { it.id.toLong() }.toSet())
        assertEquals(listOf(1, 2), db.medicationDao().getAllDirect().map { it.reminders.size }.sorted())
    }

    @Test
    fun recordsReplaceTheirDayAndUnsentMeansEnteredAndNotUploaded() = offMain {
        val dao = db.recordDao()
        dao.insertRecords(Record(1L, energy = "1"), Record(2L, entered = true), Record(3L, entered = true, uploaded = true), Record(4L))
        dao.insertRecords(Record(1L, energy = "4", entered = true))
        assertEquals("4", dao.loadRecordDirect(1L).energy)
        assertEquals(listOf(1L, 2L), dao.loadUnsentDirect().map { it.date }.sorted())
    }
}
