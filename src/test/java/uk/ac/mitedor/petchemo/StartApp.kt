package uk.ac.mitedor.petchemo

import android.widget.EditText
import android.widget.TextView
import java.util.Date
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uk.ac.mitedor.petchemo.data.RecordDatabase

/**
 * The app's start (README): opens the manifest's launcher activity under Robolectric, with the
 * clinic stub server up, and reports the screen that opened. Given -Dname, -Did and -Dcode it
 * fills the setup screen, presses its button and reports the screen that follows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val stub = startClinicStub()
        try {
            var screen = launchApp()
            if (screen.isFinishing) screen = screen.followNext()
            println("Screen opened: ${screen.javaClass.simpleName}")
            if (screen !is MainActivity) return
            val db = RecordDatabase.getDatabase(screen)
            waitFor { storedDays(db) >= 106 }
            println("Diary days stored: ${storedDays(db)}, dayZero: ${Date(prefs().getLong("dayZero", 0))}")
            val code = System.getProperty("code") ?: return
            screen.findViewById<EditText>(R.id.patientName).setText(System.getProperty("name", ""))
            screen.findViewById<EditText>(R.id.patientID).setText(System.getProperty("id", ""))
            screen.findViewById<EditText>(R.id.verificationCode).setText(code)
            screen.findViewById<TextView>(R.id.goButton).performClick()
            try {
                waitFor { shadowOf(screen).peekNextStartedActivity() != null }
                println("Screen opened: ${screen.followNext().javaClass.simpleName}")
            } catch (e: IllegalStateException) {
                println("Still on the setup screen: a field or the code was refused")
            }
        } finally {
            stub.stop()
            forgetDatabase()
        }
    }
}
