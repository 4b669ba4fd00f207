/*
 * Shows a paged list of Record entries as editable day cards: each card shows the date, five
 * values picked from dialogs, a free-text comment and an optional photo. onCreateViewHolder
 * inflates a data-bound layout, and onBindViewHolder passes each record to
 * RecordViewHolder.bindTo, which fills the card and attaches all listeners. Every edit writes to
 * the holder's current record and goes through save, which clears the uploaded flag and hands the
 * record to RecordModel.update. The log button checks that all five values are shown, marks the
 * record entered and then calls the finish callback, while takePhoto lets the host supply a bitmap
 * and file path.
 */
package uk.ac.mitedor.petchemo.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import uk.ac.mitedor.petchemo.AppetiteDialogFragment
import uk.ac.mitedor.petchemo.BR
import uk.ac.mitedor.petchemo.EnergyDialogFragment
import uk.ac.mitedor.petchemo.PooAppearanceDialogFragment
import uk.ac.mitedor.petchemo.PooFreqDialogFragment
import uk.ac.mitedor.petchemo.R
import uk.ac.mitedor.petchemo.VomitingDialogFragment
import uk.ac.mitedor.petchemo.data.Record
import uk.ac.mitedor.petchemo.databinding.SideEffectRecordBinding
import uk.ac.mitedor.petchemo.model.RecordModel

class RecordAdapter(
    private val frag: FragmentManager,
    private val model: RecordModel,
    private val takePhoto: (((Bitmap, String) -> Unit) -> Unit),
    private val finish: () -> Unit
) :
PagedListAdapter<Record, RecordAdapter.RecordViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * PagedListAdapter diffs old and new pages with this callback, so two records with the
         * same date count as one row that is updated in place and not removed and inserted.
         */
        private val DIFF_CALLBACK = object :
            DiffUtil.ItemCallback<Record>() {
            // The date property identifies when items are the same.
            override fun areItemsTheSame(oldRecord: Record, newRecord: Record) =
                oldRecord.date == newRecord.date

            // If you use the "==" operator, make sure that the object implements
            // .equals(). Alternatively, write custom data comparison logic here.
            override fun areContentsTheSame(oldRecord: Record, newRecord: Record) =
                oldRecord == newRecord
        }
    }

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        // getItem returns null for a paged placeholder that is not loaded yet, and that row is
        // only cleared.
        val item = getItem(position)
        if (item != null)  holder.bindTo(item)
        else  holder.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = DataBindingUtil.inflate<SideEffectRecordBinding>(
            LayoutInflater.from(parent.context), R.layout.side_effect_record, parent, false
        )
        return RecordViewHolder(binding, frag, model, takePhoto, finish)
    }

    /**
     * Holds one card; because holders are recycled, bindTo must reset every view it may have
     * changed for an earlier record.
     */
    class RecordViewHolder(
        private val binding: ViewDataBinding,
        private val frag: FragmentManager, val model: RecordModel,
        private val takePhoto: (((Bitmap, String) -> Unit) -> Unit), private val finish: () -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            /**
             * One formatter is shared by all holders and gives text such as "Tue 05 Mar".
             */
            val sdf = SimpleDateFormat("EEE dd MMM", Locale.ENGLISH)
        }
        /**
         * The record now shown; listeners and save act on this field, so they always follow the
         * latest bind.
         */
        private var ourRecord: Record? = null
        // bindTo is called by onBindViewHolder
        fun bindTo(record: Record) {
            // A recycled card may still be scrolled from its last record, so it is reset to the
            // top.
            binding.root.findViewById<ScrollView>(R.id.valuesScroll).scrollTo(0, 0)
            // Blanks the five values and their marks, hides the alert and the photo, so bindTo only
            // has to turn the alert and the photo on when they are needed.
            clear()

            record.entered = false
            ourRecord = record
            val date = Calendar.getInstance()
            date.timeInMillis = record.date
            // binding variable ids for the record and the formatted date
            binding.setVariable(BR.record, record)
            binding.setVariable(BR.humanDate, sdf.format(date.time))

            val today = Calendar.getInstance()
            // Truncating to midnight makes "before today" mean any earlier calendar day.
            today.set(Calendar.HOUR_OF_DAY, 0)
            today.set(Calendar.MINUTE, 0)
            today.set(Calendar.SECOND, 0)
            today.set(Calendar.MILLISECOND, 0)

            // With no stored dayZero it falls back to today's midnight.
            val sp = binding.root.context.getSharedPreferences("pref", Context.MODE_PRIVATE)
            val dayZero = Calendar.getInstance()
            dayZero.timeInMillis = sp.getLong("dayZero", today.timeInMillis)

            // The alert shows only for an unfilled record dated after dayZero and before today, or
            // dated exactly at dayZero. With dayZero on Monday and today Wednesday, an empty
            // Tuesday record shows it, while Wednesday does not.
            if ((!(date.before(today) && date.after(dayZero)) && date.timeInMillis != dayZero.timeInMillis) ||
                record.isFilled) {
                // keep alert hidden if this record is not before today,
                // or is before day zero,
                // or record has values
            } else {
                binding.root.findViewById<TextView>(R.id.alertText).visibility = View.VISIBLE
            }

            // if there's a photo then show the thumbnail
            if (record.photo.isNotEmpty()) {
                Log.d("PHOTO", "Uri is " + record.photo)

                // With a stored photo path, the capture button gives way to the thumbnail area.
                binding.root.findViewById<View>(R.id.photoBtn).visibility = View.GONE
                binding.root.findViewById<View>(R.id.photoResult).visibility = View.VISIBLE
                // Created on the binding thread, so posts run back on the UI thread.
                val handler = Handler()
                // Decoding the file runs in the background, and the image is scaled to 100 by 100
                // with no aspect ratio kept and no filtering; a file that is gone or unreadable
                // gives no image.
                GlobalScope.launch {
                    val bitmap = BitmapFactory.decodeFile(record.photo)?.let {
                        Bitmap.createScaledBitmap(it, 100, 100, false)
                    }
                    // Views may only be touched on the UI thread, so the bitmap is set through the
                    // handler, and only while the card still shows this record.
                    handler.post {
                        if (ourRecord === record) {
                            binding.root.findViewById<ImageView>(R.id.resultPhoto)
                                .setImageBitmap(bitmap)
                        }
                    }
                }
            }

            // Each value field opens its own dialog; the chosen string is shown, stored in the
            // matching record field and saved at once. The other four fields follow the same
            // steps.
            binding.root.findViewById<TextView>(R.id.energyValue).setOnClickListener { v ->
                val energy = EnergyDialogFragment.newInstance { s ->
                    (v as TextView).text = s
                    ourRecord?.energy = s
                    save()
                }
                energy.show(frag, "fragment_energy")
            }

            binding.root.findViewById<TextView>(R.id.appetiteValue).setOnClickListener { v ->
                val appetite = AppetiteDialogFragment.newInstance { s ->
                    (v as TextView).text = s
                    ourRecord?.appetite = s
                    save()
                }
                appetite.show(frag, "fragment_appetite")
            }

            binding.root.findViewById<TextView>(R.id.vomitingValue).setOnClickListener { v ->
                val vomit = VomitingDialogFragment.newInstance { s ->
                    (v as TextView).text = s
                    ourRecord?.vomiting = s
                    save()
                }
                vomit.show(frag, "fragment_vomit")
            }

            binding.root.findViewById<TextView>(R.id.pooFreqValue).setOnClickListener { v ->
                val freq = PooFreqDialogFragment.newInstance { s ->
                    (v as TextView).text = s
                    ourRecord?.pooFrequency = s
                    save()
                }
                freq.show(frag, "fragment_poo_freq")
            }

            binding.root.findViewById<TextView>(R.id.pooAppearanceValue).setOnClickListener { v ->
                val poo = PooAppearanceDialogFragment.newInstance { s ->
                    (v as TextView).text = s
                    ourRecord?.pooAppearance = s
                    save()
                }
                poo.show(frag, "fragment_poo_appearance")
            }

            // The comment is saved only when focus leaves the field and the text differs from the
            // stored value, so focus moves alone do not cause updates.
            binding.root.findViewById<EditText>(R.id.otherText).setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    val comment = (v as EditText).text.toString()
                    if (comment != ourRecord?.comments) {
                        ourRecord?.comments = v.text.toString()
                        save()
                    }
                }
            }

            binding.root.findViewById<TextView>(R.id.photoBtn).setOnClickListener { v ->
                val handler = Handler()
                // takePhoto receives a callback that the host calls with the bitmap and file path;
                // the handler was made on the click thread, so the view changes below run there
                // whatever thread calls back.
                takePhoto { bitmap, file ->
                    handler.post {
                        v.visibility = View.GONE
                        // Only the path is kept in the record, and the bitmap is shown straight
                        // away without decoding the file again.
                        ourRecord?.photo = file
                        save()
                        binding.root.findViewById<View>(R.id.photoResult).visibility = View.VISIBLE
                        binding.root.findViewById<ImageView>(R.id.resultPhoto)
                            .setImageBitmap(bitmap)
                    }
                }
            }

            binding.root.findViewById<TextView>(R.id.logBtn).setOnClickListener {
                // The comment is copied first because the field may still have focus, so its focus
                // listener has not saved it yet.
                ourRecord?.comments = binding.root.findViewById<EditText>(R.id.otherText).text.toString()
                // Checking reads the shown text and not the record, so a value counts only if it
                // is displayed.
                if (checkValues()) {
                    ourRecord?.entered = true
                    save()
                    finish()
                } else {
                    Toast.makeText(
                        binding.root.context, "All fields need to be filled",
                        Toast.LENGTH_LONG
                    ).show()
                    // Every value box is restyled so empty ones are marked and filled ones lose an
                    // earlier mark.
                    setTextBoxBackground(binding.root.findViewById<TextView>(R.id.energyValue))
                    setTextBoxBackground(binding.root.findViewById<TextView>(R.id.appetiteValue))
                    setTextBoxBackground(binding.root.findViewById<TextView>(R.id.vomitingValue))
                    setTextBoxBackground(binding.root.findViewById<TextView>(R.id.pooFreqValue))
                    setTextBoxBackground(binding.root.findViewById<TextView>(R.id.pooAppearanceValue))
                }
            }

            // Tapping the thumbnail hides it and shows the capture button again; record.photo
            // stays as it is until a new photo is taken.
            binding.root.findViewById<View>(R.id.photoResult).setOnClickListener { v ->
                binding.root.findViewById<ImageView>(R.id.resultPhoto).setImageURI(null)
                binding.root.findViewById<View>(R.id.photoBtn).visibility = View.VISIBLE
                v.visibility = View.GONE
            }
        }

        fun clear() {
            for (id in listOf(
                R.id.energyValue, R.id.appetiteValue, R.id.vomitingValue, R.id.pooFreqValue,
                R.id.pooAppearanceValue
            )) {
                binding.root.findViewById<TextView>(id).apply {
                    text = ""
                    setBackgroundResource(R.drawable.text_box)
                }
            }
            binding.root.findViewById<TextView>(R.id.alertText).visibility = View.GONE
            binding.root.findViewById<ImageView>(R.id.resultPhoto).setImageDrawable(null)
            binding.root.findViewById<View>(R.id.photoResult).visibility = View.GONE
            binding.root.findViewById<View>(R.id.photoBtn).visibility = View.VISIBLE
        }

        /**
         * With no bound record this does nothing; otherwise uploaded is set false before every
         * update.
         */
        fun save() {
            ourRecord?.let {
                it.uploaded = false
                model.update(it)
            }
        }

        /**
         * True only when all five value boxes show some text.
         */
        private fun checkValues(): Boolean {
            // comments are optional
            return (
                    binding.root.findViewById<TextView>(R.id.energyValue).text.isNotEmpty() &&
                    binding.root.findViewById<TextView>(R.id.appetiteValue).text.isNotEmpty() &&
                    binding.root.findViewById<TextView>(R.id.vomitingValue).text.isNotEmpty() &&
                    binding.root.findViewById<TextView>(R.id.pooFreqValue).text.isNotEmpty() &&
                    binding.root.findViewById<TextView>(R.id.pooAppearanceValue).text.isNotEmpty()
            )
        }

        /**
         * The error drawable marks an empty box, and the normal one is set back otherwise.
         */
        private fun setTextBoxBackground(tv: TextView) {
            tv.setBackgroundResource(
                if (tv.text.isEmpty()) R.drawable.text_box_error else R.drawable.text_box
            )
        }
    }
}
