/*
 * Drives MainActivity as the setup screen and, with reSetup, as My Details, against a clinic stub
 * that is started before each test and stopped after it. A refusal shows as a box whose background
 * is text_box_error. Local checks turn a box red at once, while a refused or unreachable code
 * turns red only after the service call, so those cases are polled with waitFor. Success shows as
 * HomeActivity being started and the fields landing in preferences.
 */
package uk.ac.mitedor.petchemo

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import clinic.ClinicStub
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

@RunWith(RobolectricTestRunner::class)
class SetupTest {
    private lateinit var stub: ClinicStub

    @Before
    fun startStub() {
        stub = startClinicStub()
    }

    @After
    fun tearDown() {
        stub.stop()
        forgetDatabase()
    }

    private fun open(reSetup: Boolean = false) = Robolectric.buildActivity(
        MainActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("reSetup", reSetup)
    ).setup().get()

    /**
     * A null code leaves the code box untouched, for the My Details screen where that box is
     * hidden.
     */
    private fun MainActivity.enter(name: String, id: String, code: String?) {
        findViewById<EditText>(R.id.patientName).setText(name)
        findViewById<EditText>(R.id.patientID).setText(id)
        code?.let { findViewById<EditText>(R.id.verificationCode).setText(it) }
        findViewById<TextView>(R.id.goButton).performClick()
    }

    /**
     * Compares the resource id that the background drawable was created from, which Robolectric's
     * shadow records.
     */
    private fun MainActivity.isRed(id: Int) =
        shadowOf(findViewById<View>(id).background).createdFromResId == R.drawable.text_box_error

    @Test
    fun validDetailsAndListedCodeAreSavedAndOpenHome() {
        val setup = open()
        setup.enter("Rex", "212345", "47110")
        // HomeActivity is started only after the code check, so the start is polled before the
        // intent is read.
        waitFor { shadowOf(setup).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(setup).nextStartedActivity.component?.className)
        val pref = prefs()
        assertEquals(listOf("Rex", "212345", "47110"), listOf("name", "id", "code").map { pref.getString(it, null) })
        assertTrue(pref.getBoolean("saved", false))
    }

    @Test
    fun badFieldsAndRefusedCodesTurnTheirBoxRedAndSaveNothing() {
        val setup = open()
        setup.enter("", "212345", "1111")
        // The empty name is refused without waiting; the refused code 1111 is marked only once the
        // check returns.
        assertTrue(setup.isRed(R.id.patientName))
        waitFor { setup.isRed(R.id.verificationCode) }

        // Five digits, a leading 3 and an empty ID are each refused, and the empty code is marked
        // red at once as well.
        for (id in listOf("21234", "312345", "")) {
            setup.enter("Rex", id, "")
            assertTrue(id, setup.isRed(R.id.patientID))
            assertTrue(setup.isRed(R.id.verificationCode))
        }

        // a listed code whose from date is still to come
        setup.enter("Rex", "212345", "90901")
        // Not red straight after the click, so the code passes the local checks and is refused
        // only by the service's answer.
        assertFalse(setup.isRed(R.id.verificationCode))
        waitFor { setup.isRed(R.id.verificationCode) }
        // The name and ID boxes that were red from the earlier attempts are cleared on this one.
        assertFalse(setup.isRed(R.id.patientName) || setup.isRed(R.id.patientID))

        // the code service can't be reached
        stub.stop()
        // A fresh screen, so nothing from the earlier attempts is left on it.
        val offline = open()
        offline.enter("Rex", "212345", "47110")
        waitFor { offline.isRed(R.id.verificationCode) }

        assertFalse(prefs().getBoolean("saved", false))
        assertEquals(null, shadowOf(setup).peekNextStartedActivity())
    }

    @Test
    fun myDetailsHidesTheCodeShowsSavedValuesAndSavesChanges() {
        prefs().edit().putString("name", "Rex").putString("id", "212345").putString("code", "24680")
            .putBoolean("saved", true).commit()
        val details = open(reSetup = true)
        assertEquals("My Details", details.findViewById<TextView>(R.id.loginTitle).text.toString())
        assertEquals(View.GONE, details.findViewById<View>(R.id.codeHeader).visibility)
        assertEquals(View.GONE, details.findViewById<View>(R.id.verificationCode).visibility)
        assertEquals("Rex", details.findViewById<EditText>(R.id.patientName).text.toString())
        assertEquals("212345", details.findViewById<EditText>(R.id.patientID).text.toString())

        details.enter("Max", "298765", null)
        waitFor { shadowOf(details).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(details).nextStartedActivity.component?.className)
        assertEquals("Max", prefs().getString("name", null))
        assertEquals("298765", prefs().getString("id", null))
    }
}
