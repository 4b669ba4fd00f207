/*
 * Shows the user's medications as cards in a list that is rebuilt each time the MedicationsModel
 * LiveData changes, and sends adds and edits through AddMedicationActivity. Each card shows the
 * drug name, dosage and frequency text, a row of chips for the chosen weekdays, and rows of
 * reminder-time chips beneath them. The add button and each card start AddMedicationActivity for a
 * result tagged with a Requests code. onActivityResult then passes the returned
 * MedicationAndReminders to the model as an add or an update, and the observer redraws the list.
 */
package uk.ac.mitedor.petchemo

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import java.util.Locale
import uk.ac.mitedor.petchemo.data.MedicationAndReminders
import uk.ac.mitedor.petchemo.model.MedicationsModel

class MedicationActivity : AppCompatActivity() {

    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell a new
     * medication, which is added, from an edited one, which is updated.
     */
    enum class Requests(val code: Int) {
        NEW(0),
        EDIT(1)
    }

    /**
     * Set in onCreate before any listener can fire; onActivityResult relies on it already being
     * initialised.
     */
    private lateinit var meds: MedicationsModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_medication)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

        meds = ViewModelProviders.of(this).get(MedicationsModel::class.java)
        meds.medications.observe(this, object: Observer<List<MedicationAndReminders>> {
            override fun onChanged(medications: List<MedicationAndReminders>?) {
                // The observer fires on every change, so the list is cleared and fully rebuilt
                // rather than appended to, which keeps cards from being duplicated.
                findViewById<LinearLayout>(R.id.medList).removeAllViews()

                if (!medications!!.isEmpty()) {
                    findViewById<ImageView>(R.id.medDivider).visibility = View.VISIBLE
                }

                // In skip mode, once at least one medication exists, skip is hidden and continue
                // is shown instead; both buttons lead to HomeActivity.
                if (intent.getBooleanExtra("showSkip", false) && !medications.isEmpty()) {
                    findViewById<TextView>(R.id.skipButton).visibility = View.GONE
                    findViewById<TextView>(R.id.continueBtn).visibility = View.VISIBLE

                }

                for (medication in medications) {
                    val medView = layoutInflater.inflate(R.layout.medication_with_reminders, findViewById(R.id.medList), false)
                    medView.findViewById<TextView>(R.id.drugName).text = medication.medication.medication
                    // The tapped medication travels as an extra so the editor can prefill it, and
                    // the edited copy comes back under the same key with the EDIT code.
                    medView.setOnClickListener {
                        val intent = Intent(this@MedicationActivity, AddMedicationActivity::class.java)
                        intent.putExtra("medication", medication)
                        startActivityForResult(intent, Requests.EDIT.code)
                    }

                    val dosage = if (medication.medication.dosage.isNotEmpty()) "${medication.medication.dosage}\n" else ""
                    // Every card is inflated from the same layout, so each one gets a fresh id to
                    // keep ids unique within the list.
                    medView.id = View.generateViewId()
                    // For example, dosage "5mg" with frequency "Days Interval" and interval 3
                    // reads "5mg\nEvery 3 days". Any other frequency shows its own text after the
                    // dosage, and an empty dosage adds no line.
                    medView.findViewById<TextView>(R.id.reminderText).text = if (medication.medication.frequency == "Days Interval") "" + dosage + "Every ${medication.medication.interval} days" else "" + dosage + medication.medication.frequency

                    // Add days of the week, chained in a single row
                    var lastId : Int = -1
                    if (medication.medication.frequency == "Specific Days") {
                        var prevId = PARENT_ID

                        for (day in medication.medication.daysOfWeek) {
                            val div = TextView(this@MedicationActivity)
                            div.id = View.generateViewId()
                            div.text = day.text
                            div.setBackgroundColor(ContextCompat.getColor(this@MedicationActivity, R.color.colorPrimary))
                            div.setTextColor(ContextCompat.getColor(this@MedicationActivity, R.color.white))
                            div.textSize = 12f
                            // Converts 3dp to pixels, e.g. 6px at density 2.0. That gives each
                            // chip 12px of side padding, 6px of top and bottom padding, and 6px
                            // gaps.
                            val v = (3 * resources.displayMetrics.density).toInt()
                            div.setPadding(v * 2, v, v * 2, v)
                            medView.findViewById<ConstraintLayout>(R.id.remindersList).addView(div)
                            val lp = div.layoutParams as ConstraintLayout.LayoutParams
                            // The first chip is pinned to the parent's start and top; each later
                            // chip sits just after the previous one and shares its top, forming
                            // one row. lastId keeps the final chip so the reminder times can go
                            // beneath it.
                            if (prevId == PARENT_ID) {
                                lp.startToStart = prevId
                            } else {
                                lp.startToEnd = prevId
                                lp.marginStart = v
                            }
                            lp.topToTop = prevId
                            prevId = div.id
                            lastId = div.id
                        }
                    }

                    // Reminder times below the days, wrapping to a new row every 5 entries
                    var lastIdRow1 = -1
                    var lastIdRow2 = -1
                    // Sorting on the zero-padded "HH:mm" text gives time order, e.g. 09:05 before
                    // 10:00, which unpadded text would reverse.
                    medication.reminders.sortedBy {
                        String.format(Locale.ENGLISH, "%02d:%02d", it.hours, it.mins)
                    }.forEachIndexed { idx, reminder ->

                        val div = TextView(this@MedicationActivity)
                        div.id = View.generateViewId()
                        div.text = String.format(Locale.ENGLISH, "%02d:%02d", reminder.hours, reminder.mins)
                        div.setBackgroundColor(ContextCompat.getColor(this@MedicationActivity, R.color.colorPrimary))
                        div.setTextColor(ContextCompat.getColor(this@MedicationActivity, R.color.white))
                        div.textSize = 12f
                        val v = (3 * resources.displayMetrics.density).toInt()
                        div.setPadding(v * 2, v, v * 2, v)
                        medView.findViewById<ConstraintLayout>(R.id.remindersList).addView(div)
                        val lp = div.layoutParams as ConstraintLayout.LayoutParams
                        lp.marginEnd = v
                        // The first time starts the first row, under the day chips if any were
                        // added, or at the top otherwise. lastIdRow2 remembers the first chip of
                        // the current row.
                        if (idx == 0) {
                            lp.startToStart = PARENT_ID
                            if (lastId != -1) {
                                lp.topToBottom = lastId
                            } else {
                                lp.topToTop = PARENT_ID
                            }
                            lp.topMargin = v
                            lastIdRow2 = div.id
                        }
                        else if (lastIdRow1 == -1 || (idx % 5) == 0) {
                            // Every fifth time (idx 5, 10, ...) starts a new row under the first
                            // chip of the row above, so 7 times give rows of 5 and 2.
                            lp.startToStart = PARENT_ID
                            lp.topToBottom = lastIdRow2
                            lp.topMargin = v
                            lastIdRow2 = div.id
                        } else {
                            // All other times chain after the previous chip on the same row.
                            lp.startToEnd = lastIdRow1
                            lp.marginStart = v
                            lp.topToTop = lastIdRow1
                        }
                        lastIdRow1 = div.id
                        // addView gave the chip default params; assigning them back makes the
                        // edited constraints take effect.
                        div.layoutParams = lp
                    }

                    findViewById<LinearLayout>(R.id.medList).addView(medView)
                }
            }
        })

        // The skip button is offered only when the caller asked for it with showSkip.
        if (intent.getBooleanExtra("showSkip", false)) {
            findViewById<TextView>(R.id.skipButton).visibility = View.VISIBLE
        }

        findViewById<TextView>(R.id.continueBtn).setOnClickListener {
            startActivity(Intent(this, HomeActivity::class.java))
        }

        findViewById<TextView>(R.id.addMedicationButton).setOnClickListener {
            startActivityForResult(Intent(this, AddMedicationActivity::class.java), Requests.NEW.code)
        }

        findViewById<TextView>(R.id.skipButton).setOnClickListener {
            startActivity(Intent(this, HomeActivity::class.java))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        Log.d("RETURN", "Got data back form AddMedication")
        // A null data Intent leaves the model unchanged for both request codes.
        if (requestCode == Requests.NEW.code) {
            if (data != null) {
                val medication = data.getSerializableExtra("medication") as MedicationAndReminders
                meds.add(this, medication)
            }
        } else if (requestCode == Requests.EDIT.code && data != null) {
            val medication = data.getSerializableExtra("medication") as MedicationAndReminders
            meds.update(this, medication)
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Replays the same fade used on entry when leaving.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
