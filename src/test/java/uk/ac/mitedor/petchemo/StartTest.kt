package uk.ac.mitedor.petchemo

import java.util.Calendar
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

        val dayZero = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            add(Calendar.HOUR, -1200)
        }
        assertEquals(dayZero.timeInMillis, prefs().getLong("dayZero", 0))
    }

    @Test
    fun startWithSetupSavedGoesStraightHome() {
        prefs().edit().putBoolean("saved", true).commit()
        val screen = launchApp()
        assert(screen.isFinishing)
        assertEquals(HomeActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }
}
