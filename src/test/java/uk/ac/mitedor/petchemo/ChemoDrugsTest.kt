package uk.ac.mitedor.petchemo

import android.content.Intent
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.ac.mitedor.petchemo.data.RecordDatabase

@RunWith(RobolectricTestRunner::class)
class ChemoDrugsTest {
    // Robolectric's stand-in for Spinner.setSelection calls the listener at once, with no view and
    // even for the position already selected, so the activity's reset to 0 would call it without
    // end; the real one acts as a device does.
    @Before
    fun realSpinner() { System.setProperty("robolectric.useRealSpinnerSelection", "true") }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection")
        forgetDatabase()
    }

    private fun open(reSetup: Boolean) = Robolectric.buildActivity(ChemoDrugsActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ChemoDrugsActivity::class.java).putExtra("reSetup", reSetup)
    ).setup().get()

    private fun ChemoDrugsActivity.listed() = findViewById<LinearLayout>(R.id.chemoList)
        .let { l -> (0 until l.childCount).map { l.getChildAt(it) as TextView } }

    @Test
    fun pickedDrugsAreListedOnceTapRemovesAndContinueOpensTheDiary() {
        val chemo = open(reSetup = false)
        val spinner = chemo.findViewById<Spinner>(R.id.chemoSpinner)
        // Vincristine twice, then Doxorubicin
        for (pos in listOf(1, 1, 3)) {
            spinner.setSelection(pos)
            waitFor { spinner.selectedItemPosition == 0 }
        }
        waitFor { chemo.listed().map { it.text.toString() }.sorted() == listOf("Doxorubicin", "Vincristine") }

        chemo.listed().first { it.text == "Vincristine" }.performClick()
        waitFor { chemo.listed().map { it.text.toString() } == listOf("Doxorubicin") }
        // stored in the drugs' own table
        val db = RecordDatabase.getDatabase(chemo)
        assertEquals(listOf("Doxorubicin"), offMain { db.column("SELECT name FROM CHEMO_MEDICATIONS") { it.getString(0) } })

        chemo.findViewById<TextView>(R.id.chemoContinueBtn).performClick()
        assertTrue(prefs().getBoolean("chemoDone", false))
        assertEquals(DiaryActivity::class.java.name, shadowOf(chemo).nextStartedActivity.component?.className)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<TextView>(R.id.chemoButton).performClick()
        assertEquals(DiaryActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    @Test
    fun fromSettingsContinueJustCloses() {
        val chemo = open(reSetup = true)
        chemo.findViewById<TextView>(R.id.chemoContinueBtn).performClick()
        assertTrue(chemo.isFinishing)
        assertEquals(null, shadowOf(chemo).nextStartedActivity)
        assertFalse(prefs().getBoolean("chemoDone", false))
    }
}
