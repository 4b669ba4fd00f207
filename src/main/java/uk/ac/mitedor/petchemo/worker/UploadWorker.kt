/*
 * Uploads each filled record that has not yet been sent to a remote endpoint as a form-encoded
 * HTTPS POST, and marks it as sent on success. doWork loads unsent records, and upload builds the
 * form fields from the record, the shared preferences and the chemo medication names.
 * getPostDataString encodes those fields for the request body. If any upload fails, the work is
 * retried.
 */
package uk.ac.mitedor.petchemo.worker

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

import androidx.work.Worker
import androidx.work.WorkerParameters

import java.io.File
import java.io.OutputStreamWriter
import java.net.URL
import java.net.URLEncoder
import java.util.HashMap

import javax.net.ssl.HttpsURLConnection

import uk.ac.mitedor.petchemo.data.Record
import uk.ac.mitedor.petchemo.data.RecordDatabase

/**
 * A class that represents the background work to be done when uploading records to the database
 *
 */
class UploadWorker(val context: Context, params: WorkerParameters) : Worker(context, params) {

    /**
     * Assigned at the start of doWork, so upload must only run after doWork has set it.
     */
    private lateinit var pref: SharedPreferences
    val chemodao = RecordDatabase.getDatabase(context).chemoDao()

    override fun doWork(): Result {
        pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE)
        // One failed upload does not stop the loop; the remaining records are still tried.
        var err = false
        val db = RecordDatabase.getDatabase(context)
        val dao = db.recordDao()

        //get the list of not uploaded
        val notUp = dao.loadUnsentDirect()
        //find completed records
        for (r in notUp.filter { it.isFilled }) {
            val up = this.upload(r)
            // Only successful records are marked and saved, so a retry resends just the ones that
            // failed.
            if (up) {
                r.uploaded = true
                r.entered = true
                dao.updateRecord(r)
            } else {
                err = true
            }
        }

        return if (err) {
            Result.retry()
        } else {
            Result.success()
        }
    }

    /**
     * Function to upload record to server
     *
     * @param r
     * @return boolean
     */
    private fun upload(r: Record): Boolean {
        try {
            val url = URL("https://records.example/appdb/petchemo/chemo/insert")
            val connection: HttpsURLConnection = url.openConnection() as HttpsURLConnection
            connection.doInput = true
            connection.doOutput = true
            connection.requestMethod = "POST"

            val postParamater = HashMap<String, String>()

            // A missing photo file sends an empty image field instead of failing the upload.
            val encImg = if (File(r.photo).exists()) {
                String(Base64.encode(File(r.photo).readBytes(), Base64.DEFAULT))
            } else ""

            //names of the chemo medications
            val chemo = chemodao.getDirect().map { it.name }

            //populate params
            postParamater["patientName"] = pref.getString("name", "") ?: ""
            postParamater["patientID"] = pref.getString("id", "") ?: ""
            // Integer division truncates, e.g. a date of 1999 is sent as "1".
            postParamater["date"] = (r.date / 1000).toString()
            // Uses the default ", " separator, e.g. "A, B".
            postParamater["chemoDrugs"] = chemo.joinToString()
            postParamater["energy"] = r.energy
            postParamater["appetite"] = r.appetite
            postParamater["vomiting"] = r.vomiting
            postParamater["pooFrequency"] = r.pooFrequency
            postParamater["pooAppearance"] = r.pooAppearance
            postParamater["other"] = r.comments
            postParamater["image"] = encImg

            // The body is written and the writer closed before the response code is read.
            OutputStreamWriter(connection.outputStream, "UTF-8").use {
                it.write(getPostDataString(postParamater))
            }

            connection.connect()
            // Only an exact 200 counts as success; any other code returns false.
            return (connection.responseCode == 200).also { connection.disconnect() }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Joins URL-encoded key=value pairs with "&" in HashMap iteration order, so field order is not
     * fixed; e.g. {"a"="b c"} gives "a=b+c".
     */
    private fun getPostDataString(params: HashMap<String, String>): String {
        val result = StringBuilder()
        var first = true
        for (entry in params.entries) {
            if (first) {
                first = false
            } else {
                result.append("&")
            }
            result.append(URLEncoder.encode(entry.key, "UTF-8"))
            result.append("=")
            result.append(URLEncoder.encode(entry.value, "UTF-8"))
        }

        return result.toString()
    }
}
