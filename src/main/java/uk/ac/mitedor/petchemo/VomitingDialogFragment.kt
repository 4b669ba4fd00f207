package uk.ac.mitedor.petchemo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import java.io.Serializable

/**
 * The handler travels in the arguments bundle under this key from newInstance to onCreate.
 */
private const val ARG_HANDLER = "resultHandler"

// for now just use a predefined set of strings that this representing choice indexes
class VomitingDialogFragment : DialogFragment() {

    /**
     * Stays null when no arguments were set, and then a choice only closes the dialog without
     * reporting anything.
     */
    private var resultHandler: ((String) -> Unit)? = null

    /**
     * this only applies to the Fragment - not the activities that call it
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // the stored handler is only known as a Serializable, so the cast is unchecked
            @Suppress("UNCHECKED_CAST")
            resultHandler = it[ARG_HANDLER] as ((String) -> Unit)?
            // Taken out again: it captures its caller, which can't be written into the saved state.
            it.remove(ARG_HANDLER)
        }
        // Rebuilt after its activity was, the dialog has no handler to report to, so it closes.
        if (resultHandler == null && savedInstanceState != null) dismiss()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only five choices here, "0" to "4", although the button ids share the energy names used
        // by the other dialogs.
        val view = inflater.inflate(R.layout.fragment_vomiting_dialog, container, false)
        view.findViewById<View>(R.id.energyZero).setOnClickListener {
            // The handler runs before dismiss, so it sees the choice while the dialog is still
            // attached.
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

    /**
     * Always create through newInstance; a plain constructor leaves the handler unset and choices
     * are silently dropped.
     */
    companion object {
        /***
         * this takes in a function with a parameter string and unit i.e void function(string)
         */
        @JvmStatic fun newInstance(resultHandler: (String) -> Unit) =
            VomitingDialogFragment().apply {
                arguments = Bundle().apply {
                    // Kotlin lambdas can be cast to Serializable here; onCreate takes the handler
                    // out again before the bundle can be written out.
                    putSerializable(ARG_HANDLER, resultHandler as Serializable)
                }
            }
    }

}
