/*
 * Runs UploadWorker end to end. Records go into the database, the diary's end panel queues the
 * upload, and the test starts that work itself and reads its final WorkInfo. The clinic stub
 * writes each form it receives as one line of the records file, which posted() parses back. The
 * tests check which days are posted, which fields each form carries, and that a failing or
 * unreachable service leaves the work queued and the day unmarked.
 */
package uk.ac.mitedor.petchemo

import android.util.Base64
import android.view.View
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import java.io.File
import java.net.URLDecoder
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uk.ac.mitedor.petchemo.data.ChemoMed
import uk.ac.mitedor.petchemo.data.Record
import uk.ac.mitedor.petchemo.data.RecordDatabase
import uk.ac.mitedor.petchemo.worker.UploadWorker

@RunWith(RobolectricTestRunner::class)
class UploadTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db = RecordDatabase.getDatabase(app)
    /**
     * The temp file is deleted at once, so a records file exists only if the stub writes to it.
     */
    private val records = File.createTempFile("records", ".txt").apply { delete() }

    @Before
    fun setUp() {
        startWorkManager()
        prefs().edit().putString("name", "Rex").putString("id", "212345").commit()
    }

    @After
    fun tearDown() = forgetDatabase()

    /**
     * Every field is filled; only the date and the entered and uploaded flags vary.
     */
    private fun filled(date: Long, entered: Boolean = true, uploaded: Boolean = false) =
        Record(date, "1", "2", "0", "3", "2.5", "ate grass", "", uploaded, entered)

    /**
     * Queues the upload from the diary's end panel, then runs it as WorkManager's schedulers do once
     * its network constraint is met, and returns its state after the run.
     */
    private fun upload(): WorkInfo {
        Robolectric.buildActivity(DiaryActivity::class.java).setup().get().findViewById<View>(R.id.returnBtn).performClick()
        val wm = WorkManagerImpl.getInstance()!!
        val id = wm.getWorkInfosByTag(UploadWorker::class.java.name).get()
            .single { it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount == 0 }.id
        wm.startWork(id.toString())
        lateinit var info: WorkInfo
        // A run has finished once it has been attempted and is no longer RUNNING; ENQUEUED then
        // stands for a retry.
        waitFor { info = wm.getWorkInfoById(id).get(); info.runAttemptCount > 0 && info.state != WorkInfo.State.RUNNING }
        return info
    }

    /**
     * Each line is one form body: pairs are split on & and =, and values are URL-decoded.
     */
    private fun posted() = records.readLines().map { line ->
        line.split("&").associate { it.split("=").let { (k, v) -> k to URLDecoder.decode(v, "UTF-8") } }
    }

    @Test
    fun loggedDayIsPostedWithOwnerDrugsAndPhotoThenMarkedUploaded() {
        val photo = File(app.filesDir, "day.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4, 5)) }
        offMain {
            db.chemoDao().insert(ChemoMed("Vincristine"))
            db.chemoDao().insert(ChemoMed("Lomustine"))
            db.recordDao().insertRecords(filled(86_400_000L).copy(photo = photo.path))
        }
        val stub = startClinicStub(records)
        try {
            assertEquals(WorkInfo.State.SUCCEEDED, upload().state)
        } finally {
            stub.stop()
        }
        val form = posted().single()
        // The date goes out in seconds, so 86,400,000 ms is posted as 86400.
        assertEquals(mapOf("patientName" to "Rex", "patientID" to "212345", "date" to "86400", "energy" to "1",
            "appetite" to "2", "vomiting" to "0", "pooFrequency" to "3", "pooAppearance" to "2.5", "other" to "ate grass"),
            form - "chemoDrugs" - "image")
        // Drug order isn't fixed, so the comma-joined list is compared as a set.
        assertEquals(setOf("Vincristine", "Lomustine"), form.getValue("chemoDrugs").split(", ").toSet())
        // The image is the photo file's bytes in Base64.
        assertArrayEquals(photo.readBytes(), Base64.decode(form["image"], Base64.DEFAULT))
        assertTrue(offMain { db.recordDao().loadRecordDirect(86_400_000L) }.uploaded)
    }

    @Test
    fun onlyEnteredFilledDaysNotYetUploadedArePosted() {
        offMain {
            db.recordDao().insertRecords(filled(1000L), filled(2000L), filled(3000L, entered = false),
                filled(4000L, uploaded = true), filled(5000L).copy(pooAppearance = ""))
        }
        val stub = startClinicStub(records)
        try {
            assertEquals(WorkInfo.State.SUCCEEDED, upload().state)
        } finally {
            stub.stop()
        }
        // Posted dates are in seconds, so 1000 and 2000 ms appear as 1 and 2. Day 3000 is not
        // entered, 4000 is already uploaded and 5000 has an empty field.
        assertEquals(setOf("1", "2"), posted().map { it["date"] }.toSet())
        val dates = listOf(1000L, 2000L, 3000L, 4000L, 5000L)
        // Day 4000 keeps its earlier uploaded flag, while 3000 and 5000 stay unmarked.
        assertEquals(listOf(1000L, 2000L, 4000L), offMain { dates.filter { db.recordDao().loadRecordDirect(it).uploaded } })
    }

    @Test
    fun uploadRetriesWhenTheServiceFailsOrIsDown() {
        offMain { db.recordDao().insertRecords(filled(1000L)) }
        // a records path that is a directory can't be written, so the stub answers 500
        val stub = startClinicStub(Files.createTempDirectory("unwritable").toFile())
        try {
            assertEquals(WorkInfo.State.ENQUEUED, upload().state)
        } finally {
            stub.stop()
        }
        // The stub is now stopped, so this run finds the service down and also ends queued.
        assertEquals(WorkInfo.State.ENQUEUED, upload().state)
        assertFalse(offMain { db.recordDao().loadRecordDirect(1000L) }.uploaded)
    }
}
