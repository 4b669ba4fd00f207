/*
 * Shows the home screen and sends each of its three buttons to another activity, with a fade on
 * entry and on back. The chemo button reads the "chemoDone" flag from the "pref" preferences file
 * to choose between the diary and the drug-selection screen.
 */
package uk.ac.mitedor.petchemo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

/**
* Activity that handles the home screen from which the user can navigate the app.
*/
class HomeActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

        findViewById<TextView>(R.id.medicationButton).setOnClickListener {
            //Take user to the page for choosing medication
            val intent = Intent(this, MedicationActivity::class.java)
            startActivity(intent)

        }
        findViewById<TextView>(R.id.chemoButton).setOnClickListener {
            val pref = getSharedPreferences("pref", Context.MODE_PRIVATE)
            // A missing key counts as false, so a fresh install goes to drug selection first.
            if (pref.getBoolean("chemoDone", false)) {
                val intent = Intent(this, DiaryActivity::class.java)
                startActivity(intent)
            } else {
                val intent = Intent(this, ChemoDrugsActivity::class.java)
                // NO_HISTORY keeps the drug screen off the back stack once the user leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                startActivity(intent)
            }
        }
        findViewById<TextView>(R.id.settingsButton).setOnClickListener {
            //Take user to the page for app settings
            val intent = Intent(this, SettingsActivity::class.java)
            startActivity(intent)

        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super so the fade replaces the default exit animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
