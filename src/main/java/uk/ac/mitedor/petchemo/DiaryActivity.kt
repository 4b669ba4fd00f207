/*
 * Shows the pet's diary as a horizontal, page-snapping list of paged records. It opens on today's
 * page and queues a background upload when the user leaves. onCreate works out today's index from
 * the stored start day, feeds the RecordModel's paged records into the RecordAdapter, and gives
 * the adapter takePhoto as its photo callback. takePhoto remembers the visible page and the
 * caller's handler, then opens an image chooser; onActivityResult takes the chosen or captured
 * image, and resizePhotoAndPassOn scales and saves it off the main thread before handing the
 * thumbnail and file path to that handler. onResume returns the list to the remembered page.
 */
package uk.ac.mitedor.petchemo

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_diary.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import uk.ac.mitedor.petchemo.data.Record
import uk.ac.mitedor.petchemo.model.RecordModel
import uk.ac.mitedor.petchemo.util.RecordAdapter
import uk.ac.mitedor.petchemo.worker.UploadWorker

class DiaryActivity : AppCompatActivity() {
    private lateinit var adapter:RecordAdapter
    private lateinit var lm: LinearLayoutManager
    /**
     * Page index that onResume scrolls to: set to today's day count in onCreate, and to the
     * visible page before the chooser opens, so the list comes back to the same page.
     */
    private var shown = 0

    private val pickImageRequestCode = 2

    /**
     * Path of the empty file the camera writes into; createImageFile sets it, and onActivityResult
     * reads it when the result carries no URI.
     */
    private var mCurrentPhotoPath: String = ""
    /**
     * Callback of the record that asked for a photo; each takePhoto call replaces it, and it
     * receives the thumbnail and the saved file path.
     */
    private var photoHandler: ((Bitmap, String) -> Unit)? = null

    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_diary)

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

        val sharedPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE)

        // Midnight today, so it lines up with a dayZero saved at midnight and with the record
        // dates compared in the observer below.
        val today = Calendar.getInstance()
        today.set(Calendar.HOUR_OF_DAY, 0)
        today.set(Calendar.MINUTE, 0)
        today.set(Calendar.SECOND, 0)
        today.set(Calendar.MILLISECOND, 0)
        val dayZero = Calendar.getInstance()
        // With no stored dayZero the default is today, which gives diff 0 and page 0.
        dayZero.timeInMillis = sharedPreferences.getLong("dayZero", today.timeInMillis)
        val diff = today.timeInMillis - dayZero.timeInMillis
        // Whole days since dayZero, rounded: a dayZero three midnights back gives 259,200,000 ms
        // and so 3, or an hour more or less when the clocks changed in between.
        val days = TimeUnit.MILLISECONDS.toDays(diff + TimeUnit.HOURS.toMillis(12)).toInt()
        shown = days
        Log.d("SHOWN", shown.toString())

        val model = ViewModelProviders.of(this).get(RecordModel::class.java)

        lm = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        diaryRecycler.layoutManager = lm
        diaryRecycler.setHasFixedSize(true)
        // The snap helper makes each swipe settle on exactly one record page.
        PagerSnapHelper().attachToRecyclerView(diaryRecycler)

        // The second lambda shows the endModal overlay whenever the adapter calls it.
        adapter = RecordAdapter(supportFragmentManager, model, ::takePhoto,  { findViewById<ConstraintLayout>(R.id.endModal).visibility = View.VISIBLE })

        findViewById<TextView>(R.id.returnBtn).setOnClickListener {
            // Queues a one-time UploadWorker that WorkManager runs only once a network connection
            // exists, so the upload can still happen after this activity has finished.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val uploadWorkRequest = OneTimeWorkRequest.Builder(UploadWorker::class.java)
                .setConstraints(constraints)
                .build()

            WorkManager.getInstance().enqueue(uploadWorkRequest)

            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }

        // Scroll to today's record only on the first list update
        var scrolled = false
        model.records.observe(this, Observer<PagedList<Record>> { list ->
            adapter.submitList(list)
            // Finds today's record among the loaded items by matching its date to midnight today.
            val item = list.filterNotNull().firstOrNull { it.date == today.timeInMillis }
            val index = list.indexOf(item)
            // Later updates only resubmit the list, so they keep the page the user is on.
            if (scrolled == false) {
                findViewById<RecyclerView>(R.id.diaryRecycler).scrollToPosition(index)
                scrolled = true
            }
        })

        diaryRecycler.adapter = adapter

        // Fade the swipe hint in, then fade it out and hide it
        swipe_left.animate()
                .alpha(0.6F).setDuration(500).setStartDelay(500).withEndAction {
                    swipe_left.animate()
                            .alpha(0F).setDuration(500).withEndAction {
                                swipe_left.visibility = View.GONE
                            }.start()
                }.start()

    }

    private fun takePhoto(handler: (Bitmap, String) -> Unit) {
        // Remembers the page in view so onResume can return to it after the chooser activity
        // closes.
        shown = lm.findFirstCompletelyVisibleItemPosition()
        photoHandler = handler
        dispatchTakePictureIntent()
    }

    private fun dispatchTakePictureIntent() {
        // Create the File where the photo should go

        val photoFile = createImageFile()

        // Content URI for the temp file; the camera app gets it as EXTRA_OUTPUT and writes the
        // full-size photo into it.
        val uri = FileProvider.getUriForFile(this, "uk.ac.mitedor.petchemo.fileprovider", photoFile)

        val pickIntent = Intent(Intent.ACTION_GET_CONTENT)
        pickIntent.type = "image/*"

        val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        galleryIntent.type = "image/*"

        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)

        // The chooser offers the GET_CONTENT picker plus the camera and gallery intents added as
        // initial intents; all of them return to onActivityResult under pickImageRequestCode.
        val chooserIntent = Intent.createChooser(pickIntent, "Select Image")
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(takePictureIntent, galleryIntent))

        startActivityForResult(chooserIntent, pickImageRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The picker and the gallery return the image URI in data. The camera returns none because
        // it wrote to mCurrentPhotoPath, so that file is used instead.
        if (data?.data != null) {
            val uri = data.data
            if (uri != null) {
                resizePhotoAndPassOn(uri)
            }
        } else {
            val uri = FileProvider.getUriForFile(this, "uk.ac.mitedor.petchemo.fileprovider", File(mCurrentPhotoPath))
            resizePhotoAndPassOn(uri)
        }
    }

    private fun resizePhotoAndPassOn(uri: Uri) {
        // Decoding, scaling and writing run in a coroutine off the main thread, and the handler is
        // called from that coroutine too.
        GlobalScope.launch {
            contentResolver.openInputStream(uri).use { stream ->
                val bitmap = BitmapFactory.decodeStream(stream)

                // A stream that can't be decoded gives null, so nothing is saved and the handler
                // is not called.
                if (bitmap != null) {

                    // Images taller than 500 px are scaled to 1000 px tall, keeping the aspect
                    // ratio. For example, 1500×2000 gives 0.5 and becomes 750×1000, while a height
                    // of 600 gives about 1.667 and becomes 1000; heights of 500 or less stay as
                    // they are.
                    val scaleFactor = if (bitmap.height > 500) 1000f/bitmap.height else 1f

                    // The 100×100 thumbnail is taken from the unscaled bitmap and ignores the
                    // aspect ratio.
                    val thumbnail = Bitmap.createScaledBitmap(bitmap, 100, 100, false)

                    val width = bitmap.width * scaleFactor
                    val height = bitmap.height * scaleFactor

                    val photo = Bitmap.createScaledBitmap(bitmap, width.toInt(), height.toInt(), false)

                    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
                    // Saved in internal app storage under a name made from a timestamp to the
                    // second.
                    val file = File(this@DiaryActivity.filesDir, "$timeStamp.jpg")

                    FileOutputStream(file).use { photo.compress(Bitmap.CompressFormat.JPEG, 100, it) }

                    // Hands the thumbnail and saved path to the record that asked; when the
                    // handler is null, the result is dropped.
                    photoHandler?.invoke(thumbnail, file.absolutePath)
                }
            }
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val imageFileName = "JPEG_${timeStamp}_"
        // App-specific external pictures directory; the !! throws when external storage is
        // unavailable.
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        // createTempFile puts a unique random part between the prefix and suffix, so each call
        // gets a new file.
        return File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",         /* suffix */
            storageDir      /* directory */
        ).apply {
            // Remember the path for onActivityResult
            mCurrentPhotoPath = absolutePath
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on first start and on return from the chooser, jumping to today or to the page that
        // asked for a photo.
        diaryRecycler.scrollToPosition(shown)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
