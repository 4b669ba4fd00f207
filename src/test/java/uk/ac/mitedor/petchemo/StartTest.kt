/*
 * Launches the app with launchApp and checks which screen opens first and what a first start
 * stores: the diary rows counted by storedDays and the dayZero preference. One test runs the
 * launch under a time zone whose clocks change inside the stored span. Each test forgets the
 * database afterwards.
 */
package uk.ac.mitedor.petchemo

import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uk.ac.mitedor.petchemo.data.RecordDatabase

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @After
    fun tearDown() = forgetDatabase()

    @Test
    fun firstStartOpensSetupSeedsTheDiaryAndStoresDayZero() {
        val screen = launchApp()
        assertEquals(MainActivity::class.java, screen.javaClass)
        assertFalse(screen.isFinishing)

        val db = RecordDatabase.getDatabase(screen)
        waitFor { storedDays(db) == 106 }

        assertEquals(midnight(50), prefs().getLong("dayZero", 0))
    }

    @Test
    fun seededDaysAndDayZeroAreLocalMidnightsAcrossClockChanges() {
        // clocks go back 20 days ago and forward in 10 days: inside the span back to dayZero and the seeded one
        fun day(offset: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, offset) }
        val (back, forward) = day(-20) to day(10)
        // The raw offset is 0, and clocks go forward an hour on the later date and back on the
        // earlier one, each at 02:00 (7200000 ms). Stepping by fixed 24-hour periods across either
        // change would land on 23:00 or 01:00 instead of 0.
        val zone = SimpleTimeZone(0, "clock changes", forward.get(Calendar.MONTH), forward.get(Calendar.DAY_OF_MONTH), 0, 7200000,
            back.get(Calendar.MONTH), back.get(Calendar.DAY_OF_MONTH), 0, 7200000)
        val before = TimeZone.getDefault()
        // The default zone is JVM-wide, so it is restored in finally for later tests.
        TimeZone.setDefault(zone)
        try {
            val db = RecordDatabase.getDatabase(launchApp())
            waitFor { storedDays(db) == 106 }
            val dates = db.column("SELECT date FROM records") { it.getLong(0) }
            val hours = (dates + prefs().getLong("dayZero", 0)).map { Calendar.getInstance().apply { timeInMillis = it }.get(Calendar.HOUR_OF_DAY) }
            assertEquals(setOf(0), hours.toSet())
        } finally {
            TimeZone.setDefault(before)
        }
    }

    @Test
    fun startWithSetupSavedGoesStraightHome() {
        prefs().edit().putBoolean("saved", true).commit()
        val screen = launchApp()
        assert(screen.isFinishing)
        assertEquals(HomeActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }
}
