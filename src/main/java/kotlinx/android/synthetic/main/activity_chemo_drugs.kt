/*
 * Stands in for the Kotlin Android Extensions plugin, which no longer runs: the synthetic view
 * properties of layout activity_chemo_drugs that ChemoDrugsActivity uses.
 */
package kotlinx.android.synthetic.main.activity_chemo_drugs

import android.app.Activity
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import uk.ac.mitedor.petchemo.R

val Activity.chemoList: LinearLayout get() = findViewById(R.id.chemoList)
val Activity.chemoSpinner: Spinner get() = findViewById(R.id.chemoSpinner)
val Activity.chemoContinueBtn: TextView get() = findViewById(R.id.chemoContinueBtn)
