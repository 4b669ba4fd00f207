package uk.ac.mitedor.petchemo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import uk.ac.mitedor.petchemo.data.Record
import uk.ac.mitedor.petchemo.data.RecordDatabase
import uk.ac.mitedor.petchemo.model.RecordModel
import uk.ac.mitedor.petchemo.util.RecordAdapter

@RunWith(RobolectricTestRunner::class)
class DiaryTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dao = RecordDatabase.getDatabase(app).recordDao()

    @After
    fun tearDown() = forgetDatabase()

    private fun stored(date: Long = midnight()) = offMain { dao.loadRecordDirect(date) }

    private fun View.isRed(id: Int) =
        shadowOf(findViewById<View>(id).background).createdFromResId == R.drawable.text_box_error

    @Test
    fun dayIsFilledInDialogsWithCommentAndPhotoThenLogged() {
        prefs().edit().putLong("dayZero", midnight(3)).commit()
        RecordModel(app).initialize()
        waitFor { offMain { dao.loadRecordDirect(midnight(-98)) } != null }

        val diary = Robolectric.buildActivity(DiaryActivity::class.java).setup().get()
        val recycler = diary.findViewById<RecyclerView>(R.id.diaryRecycler)
        val lm = recycler.layoutManager as LinearLayoutManager
        // seeded from a week ago, the pages run up to today, the one shown
        waitFor { lm.findFirstCompletelyVisibleItemPosition() == 7 }
        assertEquals(midnight(), (recycler.adapter as RecordAdapter).currentList!![7]!!.date)
        val card = lm.findViewByPosition(7)!!

        val fm = diary.supportFragmentManager
        fun pick(tag: String, box: Int, option: Int, value: String, field: (Record) -> String) {
            card.findViewById<View>(box).performClick()
            waitFor { (fm.findFragmentByTag(tag) as DialogFragment?)?.view != null }
            (fm.findFragmentByTag(tag) as DialogFragment).view!!.findViewById<View>(option).performClick()
            assertEquals(value, card.findViewById<TextView>(box).text.toString())
            waitFor { field(stored()) == value }
        }
        pick("fragment_energy", R.id.energyValue, R.id.energyTwo, "2") { it.energy }

        card.findViewById<View>(R.id.logBtn).performClick()
        assertEquals("All fields need to be filled", ShadowToast.getTextOfLatestToast())
        assertFalse(card.isRed(R.id.energyValue))
        for (id in listOf(R.id.appetiteValue, R.id.vomitingValue, R.id.pooFreqValue, R.id.pooAppearanceValue)) {
            assertTrue(card.isRed(id))
        }
        assertEquals(View.GONE, diary.findViewById<View>(R.id.endModal).visibility)

        val comment = card.findViewById<EditText>(R.id.otherText)
        comment.requestFocus()
        comment.setText("ate grass")
        card.findViewById<View>(R.id.energyValue).requestFocus()
        waitFor { stored().comments == "ate grass" }

        val image = File(app.filesDir, "pet.png")
        image.outputStream().use { Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        card.findViewById<View>(R.id.photoBtn).performClick()
        val chooser = shadowOf(diary).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        shadowOf(diary).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        // A rebind of the card after the save decodes the thumbnail again, so it may show a moment later.
        waitFor { card.findViewById<View>(R.id.photoResult).visibility == View.VISIBLE && card.findViewById<ImageView>(R.id.resultPhoto).drawable != null }
        assertEquals(View.GONE, card.findViewById<View>(R.id.photoBtn).visibility)
        assertEquals(100, (card.findViewById<ImageView>(R.id.resultPhoto).drawable as BitmapDrawable).bitmap.height)
        waitFor { stored().photo.isNotEmpty() }
        val photo = BitmapFactory.decodeFile(stored().photo)
        assertEquals(listOf(500, 1000), listOf(photo.width, photo.height))

        pick("fragment_appetite", R.id.appetiteValue, R.id.energyOne, "1") { it.appetite }
        pick("fragment_vomit", R.id.vomitingValue, R.id.energyZero, "0") { it.vomiting }
        pick("fragment_poo_freq", R.id.pooFreqValue, R.id.energyFive, "5") { it.pooFrequency }
        pick("fragment_poo_appearance", R.id.pooAppearanceValue, R.id.poo_2_5, "2.5") { it.pooAppearance }
        card.findViewById<View>(R.id.logBtn).performClick()
        assertEquals(View.VISIBLE, diary.findViewById<View>(R.id.endModal).visibility)
        waitFor { stored().entered }
        assertTrue(stored().isFilled)

        // yesterday, since dayZero and left empty, shows its alert
        recycler.scrollToPosition(6)
        waitFor { lm.findViewByPosition(6) != null }
        assertEquals(View.VISIBLE, lm.findViewByPosition(6)!!.findViewById<View>(R.id.alertText).visibility)
    }

    /** Saves the activity's state and writes it to a parcel, as the system does when the app goes to the background. */
    private fun saveState(controller: ActivityController<DiaryActivity>) =
        Bundle().also { controller.pause().stop().saveInstanceState(it); Parcel.obtain().apply { writeBundle(it) }.recycle() }

    @Test
    fun aDialogOpenWhenTheAppGoesToTheBackgroundStillSavesItsChoiceOrClosesIfRebuilt() {
        offMain { dao.insertRecords(Record(midnight())) }
        val controller = Robolectric.buildActivity(DiaryActivity::class.java).setup()
        val fm = controller.get().supportFragmentManager
        val lm = controller.get().findViewById<RecyclerView>(R.id.diaryRecycler).layoutManager as LinearLayoutManager
        waitFor { lm.findViewByPosition(0) != null }
        val card = lm.findViewByPosition(0)!!
        // each dialog, open as the app goes to the background and comes back, still saves its choice
        val dialogs = listOf<Triple<String, Pair<Int, Int>, (Record) -> String>>(
            Triple("fragment_energy", R.id.energyValue to R.id.energyOne) { it.energy },
            Triple("fragment_appetite", R.id.appetiteValue to R.id.energyOne) { it.appetite },
            Triple("fragment_vomit", R.id.vomitingValue to R.id.energyOne) { it.vomiting },
            Triple("fragment_poo_freq", R.id.pooFreqValue to R.id.energyOne) { it.pooFrequency },
            Triple("fragment_poo_appearance", R.id.pooAppearanceValue to R.id.poo_1) { it.pooAppearance })
        for ((tag, boxAndOption, field) in dialogs) {
            card.findViewById<View>(boxAndOption.first).performClick()
            waitFor { (fm.findFragmentByTag(tag) as DialogFragment?)?.view != null }
            saveState(controller)
            controller.restart().resume()
            (fm.findFragmentByTag(tag) as DialogFragment).view!!.findViewById<View>(boxAndOption.second).performClick()
            waitFor { field(stored()) == "1" }
        }

        // one open when the activity is rebuilt from its saved state has no one to report to, and closes
        card.findViewById<View>(R.id.vomitingValue).performClick()
        waitFor { fm.findFragmentByTag("fragment_vomit") != null }
        val state = saveState(controller)
        controller.destroy()

        val rebuilt = Robolectric.buildActivity(DiaryActivity::class.java).setup(state).get()
        waitFor { rebuilt.supportFragmentManager.findFragmentByTag("fragment_vomit") == null }
    }

    @Test
    fun aRecycledCardShowsOnlyItsOwnRecordsPhoto() {
        val diary = Robolectric.buildActivity(DiaryActivity::class.java).setup().get()
        val recycler = diary.findViewById<RecyclerView>(R.id.diaryRecycler)
        val holder = (recycler.adapter as RecordAdapter).onCreateViewHolder(recycler, 0)
        val card = holder.itemView
        val image = File(app.filesDir, "pet.png")
        image.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        holder.bindTo(Record(midnight(1), photo = image.path))
        waitFor { card.findViewById<ImageView>(R.id.resultPhoto).drawable != null }

        // rebound at once, before its photo is read, to a day without one
        holder.bindTo(Record(midnight(2), photo = image.path))
        holder.bindTo(Record(midnight(3)))
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.photoBtn, R.id.photoResult).map { card.findViewById<View>(it).visibility })
        assertEquals(null, card.findViewById<ImageView>(R.id.resultPhoto).drawable)
    }

    @Test
    fun aDayIsFilledOnlyWithAllFiveValues() {
        val full = Record(1L, "1", "2", "3", "4", "5")
        assertTrue(full.isFilled)
        assertTrue(full.copy(comments = "", photo = "").isFilled)
        for (blank in listOf(full.copy(energy = ""), full.copy(appetite = ""), full.copy(vomiting = ""),
                full.copy(pooFrequency = ""), full.copy(pooAppearance = ""))) {
            assertFalse(blank.isFilled)
        }
    }

    @Test
    fun alertShowsForUnfilledDaysFromDayZeroUntilYesterday() {
        prefs().edit().putLong("dayZero", midnight(5)).commit()
        val diary = Robolectric.buildActivity(DiaryActivity::class.java).setup().get()
        val recycler = diary.findViewById<RecyclerView>(R.id.diaryRecycler)
        val holder = (recycler.adapter as RecordAdapter).onCreateViewHolder(recycler, 0)
        fun alert(record: Record): Boolean {
            holder.bindTo(record)
            return holder.itemView.findViewById<View>(R.id.alertText).visibility == View.VISIBLE
        }
        assertEquals(listOf(false, true, true, true, false, false), listOf(6, 5, 3, 1, 0, -1).map { alert(Record(midnight(it))) })
        assertFalse(alert(Record(midnight(3), "1", "2", "3", "4", "5")))
    }
}
