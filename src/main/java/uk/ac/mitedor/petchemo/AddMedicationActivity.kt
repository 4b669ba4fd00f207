/*
 * Lets the user add a new pet medication or edit an existing one, with its dose, schedule and
 * daily reminder times, and returns the result to the calling screen as a MedicationAndReminders
 * in the "medication" extra. In edit mode the record comes from the intent, either directly or
 * looked up by id from the database, and bindMedication copies it into the binding, the day
 * toggles and the ReminderModel. The spinner listeners keep the interval and the day toggles in
 * step with the chosen frequency. Reminders live in the ReminderModel until save, when they are
 * attached to the medication. Delete cancels alarms and removes the reminders before the
 * medication itself.
 */
package uk.ac.mitedor.petchemo

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.DatePicker
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import uk.ac.mitedor.petchemo.data.Days
import uk.ac.mitedor.petchemo.data.Medication
import uk.ac.mitedor.petchemo.data.MedicationAndReminders
import uk.ac.mitedor.petchemo.data.MedicationDao
import uk.ac.mitedor.petchemo.data.RecordDatabase
import uk.ac.mitedor.petchemo.data.Reminder
import uk.ac.mitedor.petchemo.databinding.ActivityAddMedicationBinding
import uk.ac.mitedor.petchemo.model.MedicationsModel
import uk.ac.mitedor.petchemo.model.ReminderModel
import uk.ac.mitedor.petchemo.util.ReminderNotificationBuilder

class AddMedicationActivity : AppCompatActivity(), TimePickerDialog.OnTimeSetListener,
    DatePickerDialog.OnDateSetListener {
    /**
     * Formats the start date shown on screen as a two-digit day, the full English month name and a
     * four-digit year, independent of the device locale.
     */
    private val sdf = SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH)
    private lateinit var medicationList: List<String>
    private lateinit var frequencyList: List<String>
    private lateinit var formulationList: List<String>
    private lateinit var intervalList: List<String>
    private lateinit var binding : ActivityAddMedicationBinding
    /**
     * Dose interval in days; 1 stands for no interval, and the interval spinner only sets values
     * of 2 or more.
     */
    private var interval = 1
    /**
     * Days collected by dayClicker; saving reads the day views' selected state through getDays
     * instead of this list.
     */
    private var days = ArrayList<Days>()
    /**
     * Non-null only in edit mode; it picks the save branch and supplies the records that delete
     * removes.
     */
    var med: MedicationAndReminders? = null
    lateinit var medicationsModel: MedicationsModel
    lateinit var reminderModel: ReminderModel
    /**
     * Starts at the current moment and is shared by the date picker, bindMedication and both save
     * branches, which store its millisecond value.
     */
    private var reminderStartDate: Calendar = Calendar.getInstance()

    private lateinit var medDb : MedicationDao

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same fade pair is applied when the screen opens, finishes and is left with back, so
        // every transition looks alike.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_medication)
        medicationList = resources.getStringArray(R.array.meds_array).toList()
        formulationList = resources.getStringArray(R.array.med_forms).toList()
        frequencyList = resources.getStringArray(R.array.frequency_options).toList()
        intervalList = resources.getStringArray(R.array.interval_options).toList()

        // DAO handle, used only to look up a medication passed in under "justMed".
        medDb = RecordDatabase.getDatabase(this).medicationDao()

        reminderModel = ViewModelProviders.of(this).get(ReminderModel::class.java)
        medicationsModel = ViewModelProviders.of(this).get(MedicationsModel::class.java)

        // The free-text name field stays hidden until medSpinner position 1 is chosen or a bound
        // name is not in the preset list.
        findViewById<EditText>(R.id.otherMedication).visibility = View.GONE
        findViewById<TextView>(R.id.otherMedicationTitle).visibility = View.GONE
        findViewById<TextView>(R.id.startDate).text = sdf.format(reminderStartDate.time)

        // A "medication" extra already carries its reminders, while a "justMed" extra carries only
        // the Medication and its reminders are fetched below.
        if (intent.hasExtra("medication")) {
            findViewById<TextView>(R.id.pageTitle).setText(R.string.edit_med)
            findViewById<TextView>(R.id.deleteMedButon).visibility = View.VISIBLE
            med = intent.getSerializableExtra("medication") as MedicationAndReminders
            bindMedication(med)
            // The name spinner is locked while editing, so an existing entry keeps its medication
            // choice.
            findViewById<Spinner>(R.id.medSpinner).isEnabled = false
        } else if (intent.hasExtra("justMed")) {
            findViewById<TextView>(R.id.pageTitle).setText(R.string.edit_med)
            findViewById<TextView>(R.id.deleteMedButon).visibility = View.VISIBLE
            findViewById<Spinner>(R.id.medSpinner).isEnabled = false
            val medication = intent.getSerializableExtra("justMed") as Medication
            // The observer stays registered, so bindMedication runs again each time the database
            // list emits.
            medDb.getAll().observe(this,
                Observer<List<MedicationAndReminders>> { t ->
                    med = t!!.firstOrNull { m -> m.medication.id == medication.id }
                    bindMedication(med)
                })
        }


        // Reminders are shown sorted by time; tapping one removes it (and its alarm if already saved)
        reminderModel.reminders.observe(this,
            Observer<List<Reminder>> { t ->
                findViewById<LinearLayout>(R.id.reminderLayout).removeAllViews()
                // The zero-padded "HH:MM" key makes text order match time order, e.g. "09:05"
                // sorts before "10:00".
                val sortedReminders = t!!.sortedBy { String.format(Locale.ENGLISH, "%02d:%02d", it.hours, it.mins) }
                for(it in sortedReminders){
                    val v = TextView(this)
                    v.setBackgroundResource(R.drawable.time_box)
                    v.text = String.format(Locale.ENGLISH, "%02d:%02d", it.hours, it.mins)
                    // Each chip gets a generated unique id, since the list is rebuilt on every
                    // emission.
                    v.id = View.generateViewId()
                    v.setOnClickListener { _ ->
                        if(it.medication > 0){
                            // A reminder with a positive medication link has a stored alarm, so
                            // the owning medication is looked up before the alarm is cancelled.
                            medicationsModel.medications.observe(this,
                                object : Observer<List<MedicationAndReminders>?> {
                                    override fun onChanged(medications: List<MedicationAndReminders>?) {
                                        // It runs once, so taps leave no observers behind.
                                        medicationsModel.medications.removeObserver(this)
                                        // The reminder's medication link is converted to Int to
                                        // match the medication's id type.
                                        val med = medications?.firstOrNull{ k-> k.medication.id == it.medication.toInt()}
                                        med?.let { m ->
                                            ReminderNotificationBuilder(this@AddMedicationActivity)
                                                .removeAlarm(m.medication, it)
                                        }
                                    }
                                })
                        }
                        // Removing the reminder from the model triggers this observer again, which
                        // redraws the list without it.
                        reminderModel.remove(it)
                    }
                    findViewById<LinearLayout>(R.id.reminderLayout).addView(v)
                    // The layout params exist only after addView, which is why the margin is set
                    // after the chip is added.
                    val p = v.layoutParams as LinearLayout.LayoutParams
                    // Ten density-independent pixels converted to pixels, e.g. 20 px at density
                    // 2.0.
                    p.bottomMargin = (10 * resources.displayMetrics.density).toInt()
                }
            })

        findViewById<Spinner>(R.id.medSpinner).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    p0: AdapterView<*>?,
                    p1: View?,
                    pos: Int,
                    p3: Long
                ) {
                    // Position 1 of the medication spinner is the entry that asks for a typed
                    // name, so it alone shows the free-text field.
                    val visibility = if (pos == 1) View.VISIBLE else View.GONE
                    findViewById<EditText>(R.id.otherMedication)
                        .visibility = visibility
                    findViewById<TextView>(R.id.otherMedicationTitle)
                        .visibility = visibility
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {
                }

            }

        findViewById<Spinner>(R.id.intervalSpinner).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                    // Spinner position 0 means every 2 days, so interval = position + 2, e.g.
                    // position 1 gives 3.
                    interval = position + 2
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {
                }
            }

        findViewById<Spinner>(R.id.frequency).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                    val (intervalVisibility, daysVisibility) =
                        when (position) {
                            // Frequency position 1 shows the weekday toggles, position 2 shows the
                            // interval and start-date controls, and any other position hides both.
                            1 -> Pair(View.GONE, View.VISIBLE)
                            2 -> Pair(View.VISIBLE, View.GONE)
                            else -> Pair(View.GONE, View.GONE)
                        }
                    findViewById<TextView>(R.id.intervalLabel)
                        .visibility = intervalVisibility
                    findViewById<Spinner>(R.id.intervalSpinner)
                        .visibility = intervalVisibility

                    findViewById<TextView>(R.id.startDayTitle)
                        .visibility = intervalVisibility

                    findViewById<TextView>(R.id.startDate)
                        .visibility = intervalVisibility


                    findViewById<TextView>(R.id.daysLabel)
                        .visibility = daysVisibility
                    findViewById<ConstraintLayout>(R.id.dayHolder)
                        .visibility = daysVisibility

                    // Position 0 resets the schedule: the weekday toggles are cleared and the
                    // interval goes back to 1 with its spinner at the first entry.
                    if (position == 0) {
                        days.clear()
                        setDays(days);
                        interval = 1
                        binding.intervalSpinnerPos = 0
                    }
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {
                }
            }

        findViewById<TextView>(R.id.addReminder).setOnClickListener {
            // The time picker opens at 00:00 in 24-hour mode and hands the chosen time to
            // onTimeSet.
            TimePickerDialog(this, this, 0, 0, true).show()
        }

        findViewById<TextView>(R.id.startDate).setOnClickListener {
            DatePickerDialog(
                this, this,
                reminderStartDate.get(Calendar.YEAR),
                reminderStartDate.get(Calendar.MONTH),
                reminderStartDate.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        findViewById<TextView>(R.id.saveMedButon).setOnClickListener {
            val data: MedicationAndReminders? = binding.newMedication
            Log.d("BIND", data?.medication.toString())
            val returnIntent = Intent()
            // In edit mode the existing object is updated in place, so its id survives and the
            // caller can match the stored row.
            if (med != null) {
                val medSpinner = findViewById<Spinner>(R.id.medSpinner)
                // Position 1 takes the typed name, and any other position uses the spinner's own
                // text.
                if(medSpinner.selectedItemPosition == 1){
                    med?.medication?.medication = findViewById<EditText>(R.id.otherMedication).text.toString()
                }else{
                    med?.medication?.medication = medSpinner.selectedItem as String
                }
                med?.medication?.formulation =
                    findViewById<Spinner>(R.id.formulationSpinner).selectedItem as String
                med?.medication?.dosage = findViewById<EditText>(R.id.dosage).text.toString()
                med?.medication?.frequency = findViewById<Spinner>(R.id.frequency).selectedItem as String
                // The weekdays come from the toggles' selected state.
                med?.medication?.daysOfWeek = getDays()
                med?.medication?.interval = interval
                med?.medication?.notes = findViewById<EditText>(R.id.notes).text.toString()
                med?.medication?.startingDate = reminderStartDate.timeInMillis

                // The model's current reminders, including any added or removed on this screen,
                // replace the medication's list.
                val reminders = reminderModel.getReminders()

                for(r in reminders){
                    // Each reminder is linked to the edited medication's id, falling back to 0
                    // when the id is absent. Its alarm is set once it is stored with its id.
                    r.medication = med?.medication?.id?.toLong() ?: 0L
                }
                med?.reminders = reminders

                Log.d("RESULT", "Medication data: " + med)
                returnIntent.putExtra("medication", med)
            } else {
                val medicationSpinner = findViewById<Spinner>(R.id.medSpinner)
                // Same name choice as the edit branch: position 1 uses the typed text.
                val medication = if(medicationSpinner.selectedItemPosition == 1) findViewById<EditText>(R.id.otherMedication).text.toString()
                else{ medicationSpinner.selectedItem as String }

                // A new Medication is built with id 0, and its fields are passed in the order of
                // the edit branch above.
                val newMedication = Medication(0,
                    medication,
                    findViewById<Spinner>(R.id.formulationSpinner).selectedItem as String,
                    findViewById<EditText>(R.id.dosage).text.toString(),
                    findViewById<Spinner>(R.id.frequency).selectedItem as String,
                    interval,
                    getDays(),
                    reminderStartDate.timeInMillis,
                    findViewById<EditText>(R.id.notes).text.toString()
                )

                Log.d("RESULT", "Medication data: " + newMedication)
                // The new medication and the reminders picked so far are sent together as a single
                // MedicationAndReminders.
                returnIntent.putExtra("medication", MedicationAndReminders(newMedication, reminderModel.getReminders()))
            }

            // The intent carrying the medication extra is handed back to the caller before the
            // screen closes.
            setResult(Activity.RESULT_CANCELED, returnIntent)
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }

        for (day in Days.values()) {
            // Every Days value maps to its own toggle view, so one loop wires all the weekday
            // buttons to dayClicker.
            findViewById<TextView>(day.viewId).setOnClickListener { dayClicker(it) }
        }

        findViewById<TextView>(R.id.deleteMedButon).setOnClickListener {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("Are you sure?")
            builder.setMessage("This will permanently delete this medication")
            builder.setPositiveButton("Ok"){ dialog, _ ->
                dialog.dismiss()
                // The reminders' alarms are cancelled and the reminders deleted before the
                // medication they belong to.
                med?.let { m -> m.reminders.forEach { ReminderNotificationBuilder(this).removeAlarm(m.medication, it) } }
                // The list is spread into deleteReminder's vararg parameter so all reminders go in
                // one call.
                med?.reminders?.let { it1 -> medicationsModel.deleteReminder(*it1.toTypedArray()) }
                med?.medication?.let { it1 -> medicationsModel.deleteMedication(it1)}
                finish()
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            builder.setNegativeButton("Cancel"){ dialog, _ ->
                dialog.dismiss()
            }
            builder.show();
        }

    }

    override fun onDateSet(p0: DatePicker?, year: Int, month: Int, day: Int) {
        // DatePicker months are zero-based like Calendar's, so they pass straight through, and the
        // hour and minute already in the calendar stay unchanged.
        reminderStartDate.set(year, month, day)
        findViewById<TextView>(R.id.startDate).text = sdf.format(reminderStartDate.time)
    }

    /**
     * Flips the tapped day's selected state and mirrors it in the days list, adding the day when
     * selected and removing it when deselected.
     */
    private fun dayClicker(v: View) {
        v.isSelected = !v.isSelected;
        val d = findDay(v.id)
        if (d != null) {
            if (days.contains(d) && !v.isSelected) {
                days.remove(d)
            } else if (v.isSelected) {
                days.add(d)
            }
        }
    }

    /**
     * Returns null for a view id that belongs to no Days value, and dayClicker then leaves the
     * list unchanged.
     */
    private fun findDay(viewId: Int): Days? {
        return Days.values().firstOrNull { it.viewId == viewId }
    }

    private fun getDays(): List<Days> {
        // Gives the selected days in Days declaration order, whatever order they were tapped in.
        return Days.values().filter { findViewById<TextView>(it.viewId).isSelected }
    }

    /**
     * First clears every toggle, then selects only the listed days, so days missing from the list
     * always end up unselected; an empty list clears them all.
     */
    private fun setDays(days: List<Days>) {
        Days.values().forEach {
            val view = findViewById<TextView>(it.viewId)
            view.isSelected = false
        }
        val toSet = Days.values().filter { days.contains(it) }
        toSet.forEach {
            val view = findViewById<TextView>(it.viewId)
            view.isSelected = true
        }

    }

    /**
     * Does nothing for null; otherwise it fills the binding, spinner positions, toggles, start
     * date and reminder model from the record.
     */
    private fun bindMedication(med: MedicationAndReminders?) {
        if(med != null) {
            Log.d("DATA", med.medication.toString())
            setDays(med.medication.daysOfWeek)
            binding.newMedication = med
            // indexOf gives -1 for a name outside meds_array, such as a typed one, and that case
            // selects position 1 with the free-text field shown.
            val pos = medicationList.indexOf(med.medication.medication)
            if (pos == -1) {
                binding.medSpinnerPos = 1
                findViewById<TextView>(R.id.otherMedicationTitle)
                    .visibility = View.VISIBLE
                findViewById<EditText>(R.id.otherMedication)
                    .visibility = View.VISIBLE
            } else {
                binding.medSpinnerPos = pos
            }
            // Formulation and frequency positions also come from indexOf, so a stored value
            // missing from its array yields -1.
            binding.formSpinnerPos = formulationList.indexOf(med.medication.formulation)
            binding.frequencySpinnerPos = frequencyList.indexOf(med.medication.frequency)
            if (med.medication.interval > 1) {
                // This is the inverse of the listener's position + 2, so a stored interval of 4
                // selects position 2.
                binding.intervalSpinnerPos = med.medication.interval - 2;
            } else {
                binding.intervalSpinnerPos = 0
            }

            // The stored start date replaces the default of the current moment and is shown in the
            // same format.
            reminderStartDate.timeInMillis = med.medication.startingDate
            findViewById<TextView>(R.id.startDate).text = sdf.format(reminderStartDate.time)

            // Each stored reminder goes into the model, whose observer then draws them as sorted
            // time chips.
            med.reminders.forEach{ reminderModel.addReminder(it) }
        }
    }

    override fun onTimeSet(p0: TimePicker?, hour: Int, min: Int) {
        // A new reminder holds only the picked hour and minute; it is tied to a medication id at
        // save time.
        reminderModel.addReminder(Reminder(0, 0, hour, min))
    }

    /**
     * Going back closes the screen with the shared fade and sets no result.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
