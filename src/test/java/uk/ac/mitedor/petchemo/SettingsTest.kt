/*
 * Drives SettingsActivity under Robolectric: the two buttons that reopen setup screens, and the
 * reset panel answered no or yes. storeSetup fills the preferences and every store the reset
 * touches, so each reset test can check afterwards what was kept or cleared. Database work runs
 * inside offMain. The reset's effects are checked after the click has returned, so the yes case
 * polls them with waitFor.
 */
package uk.ac.mitedor.petchemo

import android.os.Looper
import android.view.View
import android.widget.TextView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.ac.mitedor.petchemo.data.ChemoMed
import uk.ac.mitedor.petchemo.data.Days
import uk.ac.mitedor.petchemo.data.Medication
import uk.ac.mitedor.petchemo.data.Record
import uk.ac.mitedor.petchemo.data.RecordDatabase
import uk.ac.mitedor.petchemo.data.Reminder

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val db = RecordDatabase.getDatabase(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() = forgetDatabase()

    /** A set-up app: saved details, a medication with a reminder, a chemo drug, two logged days. */
    private fun storeSetup() {
        // commit writes the preferences before the activity is opened.
        prefs().edit().putString("name", "Rex").putBoolean("saved", true).putBoolean("chemoDone", true).commit()
        offMain {
            // The returned id links the reminder to this medication; getAllDirect's reminders list
            // is checked against it later.
            val med = db.medicationDao().insert(
                Medication(0, "Prednisolone", "Tablet", "5mg", "Daily", 1, listOf<Days>(), 0L, "")
            )
            db.reminderDao().insert(Reminder(0, med, 8, 0))
            db.chemoDao().insert(ChemoMed("Vincristine"))
            // Day 1 has every field filled and is flagged both uploaded and entered; day 2 holds
            // only an energy value.
            db.recordDao().insertRecords(
                Record(1L, "1", "2", "3", "4", "5", "ok", "/p.png", uploaded = true, entered = true),
                Record(2L, "0", entered = true)
            )
        }
    }

    private fun open() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    private fun SettingsActivity.click(id: Int) = findViewById<TextView>(id).performClick()

    @Test
    fun detailsAndChemoButtonsOpenTheirScreensForChanges() {
        val settings = open()
        // nextStartedActivity removes the intent it returns, so the second pass sees only the
        // chemo button's start.
        for ((button, screen) in listOf(R.id.detailsBtn to MainActivity::class.java, R.id.chemoBtn to ChemoDrugsActivity::class.java)) {
            settings.click(button)
            val next = shadowOf(settings).nextStartedActivity
            assertEquals(screen.name, next.component?.className)
            assertTrue(next.getBooleanExtra("reSetup", false))
        }
    }

    @Test
    fun resetAnsweredNoHidesThePanelAndKeepsEverything() {
        storeSetup()
        val settings = open()
        settings.click(R.id.resetAppBtn)
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.resetModal).visibility)
        settings.click(R.id.resetNo)
        assertEquals(View.GONE, settings.findViewById<View>(R.id.resetModal).visibility)

        // Lets a second of queued main-thread work run, so anything the No answer set off would
        // show in the checks below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(prefs().getBoolean("saved", false))
        offMain {
            assertEquals(1, db.medicationDao().getAllDirect().single().reminders.size)
            assertEquals(1, db.chemoDao().getDirect().size)
            assertEquals("ok", db.recordDao().loadRecordDirect(1L).comments)
        }
        assertEquals(null, shadowOf(settings).peekNextStartedActivity())
    }

    @Test
    fun resetAnsweredYesClearsEverythingBlanksTheDaysAndReturnsToSetup() {
        storeSetup()
        val settings = open()
        settings.click(R.id.resetAppBtn)
        settings.click(R.id.resetYes)

        // The rows for both dates must still exist but equal a Record built from the date alone,
        // so every logged value is blanked.
        val blank = listOf(Record(1L), Record(2L))
        waitFor {
            offMain {
                db.medicationDao().getAllDirect().isEmpty() && db.reminderDao().getAllReminders().isEmpty() &&
                    db.chemoDao().getDirect().isEmpty() &&
                    listOf(db.recordDao().loadRecordDirect(1L), db.recordDao().loadRecordDirect(2L)) == blank
            }
        }
        assertTrue(prefs().all.isEmpty())

        // Half a second of main-thread time lets the activity start setup before the next started
        // screen is followed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val setup = settings.followNext()
        assertTrue(setup is MainActivity && !setup.isFinishing)

        // the records observer has removed itself: a day logged afterwards stays as it is
        offMain { db.recordDao().updateRecord(Record(2L, "3", entered = true)) }
        // Roughly half a second of looper runs, giving an observer that was still registered the
        // chance to blank the update.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        assertEquals("3", offMain { db.recordDao().loadRecordDirect(2L).energy })
    }
}
