/*
 * Lets the user build a list of chemo drugs by picking them from a spinner. Each pick becomes a
 * ChemoMed added to ChemoModel, and the observer on the model's drugs redraws the list as text
 * boxes; tapping a box deletes that drug. The continue button either just closes, when launched
 * with "reSetup", or sets "chemoDone" in the "pref" preferences and opens DiaryActivity.
 */
package uk.ac.mitedor.petchemo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import kotlinx.android.synthetic.main.activity_chemo_drugs.*
import uk.ac.mitedor.petchemo.data.ChemoMed
import uk.ac.mitedor.petchemo.model.ChemoModel

class ChemoDrugsActivity : AppCompatActivity(), AdapterView.OnItemSelectedListener {
    private lateinit var chemoDrugs: Array<String>
    private lateinit var model: ChemoModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chemo_drugs)
        overridePendingTransition ( android.R.anim.fade_in, android.R.anim.fade_out )

        model = ViewModelProviders.of(this).get(ChemoModel::class.java)
        chemoDrugs = resources.getStringArray(R.array.chemo_list)

        // Clearing the views first stops each change from appending a second copy of the entries
        // already shown.
        model.drugs.observe(this, object : Observer<List<ChemoMed>> {
            override fun onChanged(list: List<ChemoMed>) {
                chemoList.removeAllViews()

                for (med in list) {
                    val tv = TextView(this@ChemoDrugsActivity)
                    tv.id = View.generateViewId()
                    tv.text = med.name
                    tv.setBackgroundResource(R.drawable.time_box)
                    tv.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The box disappears only once the model's drugs change and this
                            // observer redraws the list.
                            model.delete(med)
                        }
                    })
                    // The LinearLayout fills in layoutParams during addView, so the cast below
                    // must come after it; at density 2.0 the margin is 20 px.
                    chemoList.addView(tv)
                    (tv.layoutParams as LinearLayout.LayoutParams)
                            .bottomMargin = (10 * resources.displayMetrics.density).toInt()
                }
            }
        })
        chemoSpinner.onItemSelectedListener = this
        chemoContinueBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (intent.getBooleanExtra("reSetup", false)) {
                    finish()
                    overridePendingTransition ( android.R.anim.fade_in, android.R.anim.fade_out )
                }
                else {
                    val sp = getSharedPreferences("pref", Context.MODE_PRIVATE)
                    sp.edit().putBoolean("chemoDone", true).apply()

                    val intent = Intent(this@ChemoDrugsActivity, DiaryActivity::class.java)
                    startActivity(intent)
                }
            }
        })
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View, pos: Int, l: Long) {
        // Position 0 counts as no choice, so the spinner's first selection at startup adds
        // nothing.
        if (pos == 0) {
            // nothing
        }
        else {
            // The spinner's positions have to match the order of chemo_list.
            val chemo = chemoDrugs[pos]
            val med = ChemoMed(chemo)
            model.add(med)
        }

        // Going back to 0 lets the same drug be picked again, since the listener fires only when
        // the selection changes.
        chemoSpinner.setSelection(0)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        chemoSpinner.setSelection(0)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition ( android.R.anim.fade_in, android.R.anim.fade_out )
    }
}
