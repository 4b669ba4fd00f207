/*
 * Lets the user reopen the setup screens or wipe the app's stored data. The details and chemo
 * buttons start MainActivity or ChemoDrugsActivity with a "reSetup" extra set to true. The reset
 * button only shows a confirmation panel. Confirming clears the "pref" preferences, deletes
 * medications and their reminders, blanks every record, deletes chemo entries, then opens
 * MainActivity. These deletions run from LiveData observers, so each happens when its query
 * delivers, in no fixed order.
 */
package uk.ac.mitedor.petchemo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import uk.ac.mitedor.petchemo.data.RecordDatabase
import uk.ac.mitedor.petchemo.model.MedicationsModel
import uk.ac.mitedor.petchemo.model.RecordModel

class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        // fade between activities
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

        this.findViewById<TextView>(R.id.detailsBtn).setOnClickListener {
            val intent = Intent(this@SettingsActivity, MainActivity::class.java)
            // Both setup buttons pass the same "reSetup" flag as true.
            intent.putExtra("reSetup", true)
            this@SettingsActivity.startActivity(intent)
        }
        this.findViewById<TextView>(R.id.chemoBtn).setOnClickListener {
            val intent = Intent(this@SettingsActivity, ChemoDrugsActivity::class.java)
            intent.putExtra("reSetup", true)
            this@SettingsActivity.startActivity(intent)
        }
        val db = RecordDatabase.getDatabase(this)
        // On reset, every key in this "pref" file is cleared, not just chosen entries.
        val sharedPref = this.getSharedPreferences("pref", Context.MODE_PRIVATE)
        this.findViewById<TextView>(R.id.resetAppBtn).setOnClickListener {
            // The panel is only shown here; resetYes and resetNo handle the choice.
            this.findViewById<ConstraintLayout>(R.id.resetModal).visibility = View.VISIBLE
        }
        this.findViewById<TextView>(R.id.resetYes).setOnClickListener {
            sharedPref.edit().clear().apply()
            ViewModelProviders.of(this).get(MedicationsModel::class.java).apply {
                this.medications.observe(this@SettingsActivity, Observer { meds ->
                    for (old in meds) {
                        // The spread passes the whole reminder list as varargs, so all of a
                        // medication's reminders go in one call before the medication itself.
                        this.deleteReminder(*old.reminders.toTypedArray())
                        this.deleteMedication(old.medication)
                    }
                })
            }
            // the records observer removes itself once it has cleared the records
            val records = db.recordDao().loadAllRecords()
            records.observe(this@SettingsActivity, Observer { raw ->
                records.removeObservers(this@SettingsActivity)
                // Records are not deleted: their fields are set to empty strings and false, then
                // each is written back through a new RecordModel.
                for (record in raw) {
                    with(record) {
                        energy = ""
                        appetite = ""
                        vomiting = ""
                        pooFrequency = ""
                        pooAppearance = ""
                        comments = ""
                        uploaded = false
                        entered = false
                        photo = ""
                    }
                    RecordModel(this@SettingsActivity.application).update(record)
                }
            })
            db.chemoDao().get().observe(this@SettingsActivity, Observer { raw ->
                for (old in raw) {
                    // delete on a background thread so the main thread is not blocked
                    val ht = HandlerThread("db")
                    if (!ht.isAlive)
                        ht.start()
                    // Each chemo entry gets its own thread, started just above, because a looper
                    // exists only after start.
                    val handler = Handler(ht.looper)
                    handler.post {
                        run {
                            db.chemoDao().delete(old)
                            // quitSafely stops the thread's looper once the posted delete has run.
                            ht.quitSafely()
                        }
                    }
                }
            })

            // Nothing waits for the observers or background deletes; MainActivity starts 500 ms
            // after the tap regardless.
            Handler().postDelayed({
                // go back to the main setup page after a short delay
                this.startActivity(Intent(this@SettingsActivity, MainActivity::class.java))
            }, 500)
        }
        this.findViewById<TextView>(R.id.resetNo).setOnClickListener {
            this.findViewById<ConstraintLayout>(R.id.resetModal).visibility = View.GONE
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Running the fade after super.onBackPressed makes leaving this screen animate the same
        // way as entering it.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
