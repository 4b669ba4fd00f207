package uk.ac.mitedor.petchemo

import android.app.Activity
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.ac.mitedor.petchemo.data.RecordDatabase

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @After
    fun tearDown() = forgetDatabase()

    private fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun firstStartOpensSetupSeedsTheDiaryAndStoresDayZero() {
        val screen = launch()
        assertEquals(MainActivity::class.java, screen.javaClass)
        assertFalse(screen.isFinishing)

        val db = RecordDatabase.getDatabase(screen)
        fun count() = db.query("SELECT COUNT(*) FROM records", null).use { it.moveToFirst(); it.getInt(0) }
        waitFor { count() == 106 }

        val dayZero = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            add(Calendar.HOUR, -1200)
        }
        assertEquals(dayZero.timeInMillis, prefs().getLong("dayZero", 0))
    }

    @Test
    fun startWithSetupSavedGoesStraightHome() {
        prefs().edit().putBoolean("saved", true).commit()
        val screen = launch()
        assert(screen.isFinishing)
        assertEquals(HomeActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }
}
