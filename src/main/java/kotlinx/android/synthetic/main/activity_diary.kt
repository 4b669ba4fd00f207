/*
 * Stands in for the Kotlin Android Extensions plugin, which no longer runs: the synthetic view
 * properties of layout activity_diary that DiaryActivity uses.
 */
package kotlinx.android.synthetic.main.activity_diary

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import uk.ac.mitedor.petchemo.R

val Activity.diaryRecycler: RecyclerView get() = findViewById(R.id.diaryRecycler)
val Activity.swipe_left: View get() = findViewById(R.id.swipe_left)
