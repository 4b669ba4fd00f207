package uk.ac.mitedor.petchemo

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.net.URL
import java.util.Calendar

import javax.net.ssl.HttpsURLConnection

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import uk.ac.mitedor.petchemo.data.ChemoCode
import uk.ac.mitedor.petchemo.databinding.ActivityMainBinding
import uk.ac.mitedor.petchemo.model.RecordModel

/**
* Activity that collates the user's information for initial setup.
*/
class MainActivity: AppCompatActivity() {
    lateinit var pref: SharedPreferences
    private var reSetup = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        reSetup = intent.getBooleanExtra("reSetup", false)
        pref = getSharedPreferences("pref", MODE_PRIVATE)
        if (pref.getBoolean("saved", false) && !reSetup) {
                val intent = Intent(this, HomeActivity::class.java)
                startActivity(intent)
                finish()
            return
        }

        val binder: ActivityMainBinding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        binder.dataCode = pref.getString("code", "")
        binder.dataPatientId = pref.getString("id", "")
        binder.dataPatientName = pref.getString("name", "")

        // Set day 0 parameter to midnight 50 days (1200 hours without a clock change) before today
        val dayZeroCalendar = Calendar.getInstance()
        dayZeroCalendar.set(Calendar.HOUR_OF_DAY, 0)
        dayZeroCalendar.set(Calendar.MINUTE, 0)
        dayZeroCalendar.set(Calendar.SECOND, 0)
        dayZeroCalendar.set(Calendar.MILLISECOND, 0)
        // Adjust visibility of this page if user chose to "re-setup"
        if (reSetup) {
            findViewById<TextView>(R.id.codeHeader).visibility = View.GONE
            findViewById<EditText>(R.id.verificationCode).visibility = View.GONE
            findViewById<TextView>(R.id.loginTitle).text = "My Details"
        }else{
            //Initialise the record model on first setup
            val recordModel = ViewModelProviders.of(this).get(RecordModel::class.java)
            recordModel.initialize()
        }

        dayZeroCalendar.add(Calendar.DAY_OF_YEAR, -50)
        if(!reSetup) {
            val editor = pref.edit()
            editor.putLong("dayZero", dayZeroCalendar.timeInMillis)
            editor.apply()
        }

        //Setup click listeners on relevant views
        findViewById<EditText>(R.id.verificationCode).setOnEditorActionListener { v, actionId, event ->
            if(actionId == EditorInfo.IME_ACTION_DONE){
                // Hide the keyboard on pressing done in the verification code text view
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
                checkDetails()
                true
            }else{
                false
            }
        }
        findViewById<TextView>(R.id.goButton).setOnClickListener {
            // Hide the keyboard on pressing view
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
            checkDetails()
        }
    }

    /**
    * Method to check the field entries and display any errors if they are found.
    */
    private fun checkDetails(){
        //Reset any background colour on entry fields
        findViewById<EditText>(R.id.patientName).setBackgroundResource(R.drawable.text_box)
        findViewById<EditText>(R.id.patientID).setBackgroundResource(R.drawable.text_box)
        findViewById<EditText>(R.id.verificationCode).setBackgroundResource(R.drawable.text_box)
        var containsError = false
        var validCode = false
        if (findViewById<EditText>(R.id.patientName).text.isEmpty()){
            containsError = true
            findViewById<EditText>(R.id.patientName).setBackgroundResource(R.drawable.text_box_error)
        }
        if (findViewById<EditText>(R.id.patientID).text.isEmpty() || findViewById<EditText>(R.id.patientID).text.length!=6 || findViewById<EditText>(R.id.patientID).text.startsWith("2").not()){
            containsError = true
            findViewById<EditText>(R.id.patientID).setBackgroundResource(R.drawable.text_box_error)
        }
        if (findViewById<EditText>(R.id.verificationCode).text.isEmpty()) {
            containsError = true
            findViewById<EditText>(R.id.verificationCode).setBackgroundResource(R.drawable.text_box_error)
        }

        //Check the verification code data from the API endpoint. If the entered code does not have
        // a valid configure, the verification entry is turned to red.
        GlobalScope.launch {
            // Offline, an error status or an answer that can't be read leaves validCode false.
            try {
                val url = URL("https://appadmin.clinic.example/appdb/petchemo/chemocode/select")
                val conn = url.openConnection() as HttpsURLConnection
                val gson = Gson()
                val verificationCode = findViewById<EditText>(R.id.verificationCode).text.toString()
                val listType = object: TypeToken<List<ChemoCode>>() {}.type
                val chemoCodes = conn.inputStream.reader(Charsets.UTF_8).use { gson.fromJson<List<ChemoCode>>(it, listType) }
                val validCodes = chemoCodes.filter { verificationCode.startsWith(it.code.toString()) }
                if (validCodes.isNotEmpty()) {
                    val currentCalendar = Calendar.getInstance()
                    val codeInDateFrame =validCodes.filter{currentCalendar.after(it.getFromDate())}
                    if (codeInDateFrame.isNotEmpty()) {
                        validCode = true
                    }
                }
            } catch (e: Exception) {
            }
            if (validCode) {
                if (!containsError) {
                    runOnUiThread {
                        //If no errors were found on the entry fields, save the information that
                        // was entered and move on to the home page.
                        pref.edit()
                            .putString("name", findViewById<EditText>(R.id.patientName).text.toString())
                            .putString("id", findViewById<EditText>(R.id.patientID).text.toString())
                            .putString(
                                "code",
                                findViewById<EditText>(R.id.verificationCode).text.toString()
                            )
                            .putBoolean("saved", true)
                            .apply()

                        val intent = Intent(this@MainActivity, HomeActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    }
                }
            } else {
                runOnUiThread {
                    findViewById<EditText>(R.id.verificationCode).setBackgroundResource(R.drawable.text_box_error)
                }
            }
        }


        Log.d("MAIN", "Checking details")
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
