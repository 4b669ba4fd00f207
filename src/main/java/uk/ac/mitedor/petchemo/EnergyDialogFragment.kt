/*
 * Dialog offering five energy levels, where each tapped button reports its level as a string from
 * "0" to "4" and closes the dialog. newInstance stores the result handler in the arguments bundle
 * as a Serializable, onCreate takes it out into resultHandler, and the click listeners set up in
 * onCreateView call it.
 */
package uk.ac.mitedor.petchemo

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import java.io.Serializable

private const val ARG_HANDLER = "resultHandler"

/**
 * A [DialogFragment] that lets the user pick an energy level from 0 to 4.
 * Use the [EnergyDialogFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class EnergyDialogFragment : DialogFragment() {
    /**
     * Stays null when no arguments were set, and then a tap only dismisses the dialog.
     */
    private var resultHandler: ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Reads back the handler that newInstance stored under ARG_HANDLER.
            resultHandler = it.get(ARG_HANDLER) as ((String) -> Unit)?
            // Taken out again: it captures its caller, which can't be written into the saved state.
            it.remove(ARG_HANDLER)
        }
        // Rebuilt after its activity was, the dialog has no handler to report to, so it closes.
        if (resultHandler == null && savedInstanceState != null) dismiss()
    }

    @SuppressLint("ResourceType")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.energy_fragment, container, false)

        view.findViewById<View>(R.id.energyZero).setOnClickListener {
            resultHandler?.invoke("0")
            this.dismiss()
        }
        view.findViewById<View>(R.id.energyOne).setOnClickListener {
            resultHandler?.invoke("1")
            this.dismiss()
        }
        view.findViewById<View>(R.id.energyTwo).setOnClickListener {
            resultHandler?.invoke("2")
            this.dismiss()
        }
        view.findViewById<View>(R.id.energyThree).setOnClickListener {
            resultHandler?.invoke("3")
            this.dismiss()
        }
        view.findViewById<View>(R.id.energyFour).setOnClickListener {
            resultHandler?.invoke("4")
            this.dismiss()
        }

        return view
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment EnergyDialogFragment.
         */
        @JvmStatic
        fun newInstance(resultHandler: ((String) -> Unit)): EnergyDialogFragment {
            return EnergyDialogFragment().apply {
                arguments = Bundle().apply {
                    // The handler must go into the arguments as a Serializable for onCreate to
                    // find it; a handler that isn't Serializable makes this cast throw.
                    putSerializable(ARG_HANDLER, resultHandler as Serializable)
                }
            }
        }
    }
}
