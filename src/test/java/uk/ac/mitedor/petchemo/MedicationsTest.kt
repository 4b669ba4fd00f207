package uk.ac.mitedor.petchemo

import android.app.Activity
import android.app.AlarmManager
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import uk.ac.mitedor.petchemo.data.Days
import uk.ac.mitedor.petchemo.data.MedicationAndReminders
import uk.ac.mitedor.petchemo.data.RecordDatabase

/** The medication list, its editor and the reminders, driven through the screens as a user drives them. */
@RunWith(RobolectricTestRunner::class)
class MedicationsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    @After
    fun tearDown() = forgetDatabase()

    private fun stored(): List<MedicationAndReminders> =
        offMain { RecordDatabase.getDatabase(app).medicationDao().getAllDirect() }

    private fun openList(): Activity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<TextView>(R.id.medicationButton).performClick()
        return Robolectric.buildActivity(MedicationActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    private fun cards(list: Activity) = list.findViewById<ViewGroup>(R.id.medList).let { l -> (0 until l.childCount).map { l.getChildAt(it) as ViewGroup } }

    private fun chips(card: ViewGroup) = card.findViewById<ViewGroup>(R.id.remindersList).let { l -> (0 until l.childCount).map { (l.getChildAt(it) as TextView).text.toString() } }

    private fun <T : View> Activity.view(id: Int): T = findViewById(id)

    /** Opens the editor from [click] on the list, lets [fill] act on it, saves, and feeds the result back. */
    private fun edit(list: Activity, click: () -> Unit, fill: Activity.() -> Unit) {
        click()
        val started = shadowOf(list).nextStartedActivityForResult
        val editor = Robolectric.buildActivity(AddMedicationActivity::class.java, started.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        editor.fill()
        editor.view<TextView>(R.id.saveMedButon).performClick()
        val result = shadowOf(editor)
        shadowOf(list).receiveResult(started.intent, result.resultCode, result.resultIntent)
    }

    private fun Activity.select(id: Int, pos: Int) {
        view<Spinner>(id).setSelection(pos)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun Activity.addTime(h: Int, m: Int) {
        view<TextView>(R.id.addReminder).performClick()
        val dialog = ShadowDialog.getLatestDialog() as TimePickerDialog
        dialog.updateTime(h, m)
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun addThree(list: Activity) {
        val add = { list.view<TextView>(R.id.addMedicationButton).performClick(); Unit }
        edit(list, add) {
            view<EditText>(R.id.dosage).setText("5mg")
            addTime(20, 0); addTime(8, 30)
        }
        edit(list, add) {
            select(R.id.medSpinner, 2); select(R.id.frequency, 1)
            view<TextView>(R.id.mondayOption).performClick(); view<TextView>(R.id.wednesdayOption).performClick()
            addTime(9, 0)
        }
        edit(list, add) {
            select(R.id.medSpinner, 1); view<EditText>(R.id.otherMedication).setText("Fishoil")
            select(R.id.frequency, 2); select(R.id.intervalSpinner, 1)
            view<TextView>(R.id.startDate).performClick()
            (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2030, 0, 10) }.getButton(Dialog.BUTTON_POSITIVE).performClick()
            addTime(7, 15)
        }
        waitFor { cards(list).size == 3 }
        assertEquals(3, cards(list).size)
    }

    @Test
    fun listShowsACardPerMedication() {
        val list = openList()
        addThree(list)
        val shown = cards(list).map { c ->
            listOf(c.findViewById<TextView>(R.id.drugName).text.toString(), c.findViewById<TextView>(R.id.reminderText).text.toString()) + chips(c)
        }
        assertEquals(listOf(
            listOf("Prednisolone", "5mg\nDaily", "08:30", "20:00"),
            listOf("Maropitant", "Specific Days", "Mon", "Weds", "09:00"),
            listOf("Fishoil", "Every 3 days", "07:15")), shown)
    }

    /** Request codes of the scheduled alarms must be exactly those the stored reminders need. */
    private fun assertAlarmsMatchStored() {
        val want = stored().flatMap { m -> m.reminders.flatMap { r ->
            if (m.medication.frequency == "Specific Days") m.medication.daysOfWeek.map { r.id + 10000 * it.calVal } else listOf(r.id) } }
        val codes = { alarms.scheduledAlarms.map { shadowOf(it.operation).requestCode }.sorted() }
        waitFor { codes() == want.sorted() }
        assertEquals(want.sorted(), codes())
    }

    @Test
    fun editAndDeleteAMedication() {
        val list = openList()
        addThree(list)
        val before = stored()[0]
        edit(list, { cards(list)[0].performClick() }) {
            assertEquals(listOf(0, 0, 0), listOf(R.id.medSpinner, R.id.formulationSpinner, R.id.frequency).map { view<Spinner>(it).selectedItemPosition })
            assertEquals("5mg", view<EditText>(R.id.dosage).text.toString())
            view<EditText>(R.id.dosage).setText("10mg")
            val times = view<ViewGroup>(R.id.reminderLayout)
            assertEquals("20:00", (times.getChildAt(1) as TextView).text.toString())
            times.getChildAt(1).performClick()
            addTime(12, 0)
        }
        val card = { cards(list)[0].let { listOf(it.findViewById<TextView>(R.id.reminderText).text.toString()) + chips(it) } }
        waitFor { card() == listOf("10mg\nDaily", "08:30", "12:00") }
        assertEquals(listOf("10mg\nDaily", "08:30", "12:00"), card())
        assertEquals(3, cards(list).size)
        val after = stored()[0]
        assertEquals(before.medication.id, after.medication.id)
        assertEquals(before.reminders.first { it.hours == 8 }, after.reminders.first { it.hours == 8 })
        assertEquals(listOf(8 to 30, 12 to 0), after.reminders.map { it.hours to it.mins }.sortedBy { it.first })
        assertAlarmsMatchStored()

        // a weekday taken off takes its alarm with it
        edit(list, { cards(list)[1].performClick() }) { view<TextView>(R.id.wednesdayOption).performClick() }
        waitFor { stored()[1].medication.daysOfWeek == listOf(Days.MONDAY) }
        assertAlarmsMatchStored()

        cards(list)[1].performClick()
        val editor = Robolectric.buildActivity(AddMedicationActivity::class.java, shadowOf(list).nextStartedActivityForResult.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(2, 1), listOf(R.id.medSpinner, R.id.frequency).map { editor.view<Spinner>(it).selectedItemPosition })
        assertEquals(listOf(Days.MONDAY), Days.values().filter { editor.view<TextView>(it.viewId).isSelected })
        editor.view<TextView>(R.id.deleteMedButon).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(Dialog.BUTTON_POSITIVE).performClick()
        waitFor { cards(list).size == 2 }
        assertEquals(listOf("Prednisolone", "Fishoil"), cards(list).map { it.findViewById<TextView>(R.id.drugName).text.toString() })
        assertEquals(listOf("Prednisolone", "Fishoil"), stored().map { it.medication.medication })
        assertEquals(3, offMain { RecordDatabase.getDatabase(app).reminderDao().getAllReminders() }.size)
        assertAlarmsMatchStored()
    }

    @Test
    fun remindersSetAlarmsThatPostNotifications() {
        app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("name", "Rex").commit()
        val list = openList()
        addThree(list)
        assertAlarmsMatchStored()

        val fishOil = stored().first { it.medication.medication == "Fishoil" }
        val alarm = alarms.scheduledAlarms.first { shadowOf(it.operation).requestCode == fishOil.reminders[0].id }
        val carried = shadowOf(alarm.operation).savedIntent.getParcelableExtra<Notification>("notification")!!
        alarms.fireAlarm(alarm)
        shadowOf(Looper.getMainLooper()).idle()
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(fishOil.reminders[0].id)
        assertEquals(listOf("Medication reminder", "Time to give Rex their Fishoil"),
            listOf(Notification.EXTRA_TITLE, Notification.EXTRA_TEXT).map { posted.extras.getCharSequence(it).toString() })
        assertEquals(carried.contentIntent, posted.contentIntent)

        // the notification's tap opens the editor with "justMed"
        val editor = Robolectric.buildActivity(AddMedicationActivity::class.java, shadowOf(posted.contentIntent).savedIntents.last()).setup().get()
        waitFor { editor.view<EditText>(R.id.otherMedication).text.toString() == "Fishoil" }
        assertEquals("Fishoil", editor.view<EditText>(R.id.otherMedication).text.toString())
        assertEquals(listOf(1, 2, 1), listOf(R.id.medSpinner, R.id.frequency, R.id.intervalSpinner).map { editor.view<Spinner>(it).selectedItemPosition })
        assertEquals("10 January 2030", editor.view<TextView>(R.id.startDate).text.toString())
        assertEquals("07:15", (editor.view<ViewGroup>(R.id.reminderLayout).getChildAt(0) as TextView).text.toString())

        // a clock change sets every stored alarm again
        val manager = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarms.scheduledAlarms.forEach { manager.cancel(it.operation) }
        assertEquals(0, alarms.scheduledAlarms.size)
        app.sendBroadcast(Intent(Intent.ACTION_TIME_CHANGED))
        assertAlarmsMatchStored()
    }
}
