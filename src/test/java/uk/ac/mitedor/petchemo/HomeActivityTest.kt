package uk.ac.mitedor.petchemo

import android.content.Context
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    private fun nextAfterClick(buttonId: Int): String? {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<TextView>(buttonId).performClick()
        return shadowOf(home).nextStartedActivity.component?.className
    }

    @Test
    fun buttonsOpenMedicationsChemoDrugsOrDiaryAndSettings() {
        assertEquals(MedicationActivity::class.java.name, nextAfterClick(R.id.medicationButton))
        assertEquals(ChemoDrugsActivity::class.java.name, nextAfterClick(R.id.chemoButton))
        assertEquals(SettingsActivity::class.java.name, nextAfterClick(R.id.settingsButton))

        RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE)
            .edit().putBoolean("chemoDone", true).commit()
        assertEquals(DiaryActivity::class.java.name, nextAfterClick(R.id.chemoButton))
    }
}
