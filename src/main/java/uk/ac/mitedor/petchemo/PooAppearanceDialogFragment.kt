/*
 * Shows a dialog of nine buttons for an appearance score from 1 to 5 in half steps, and reports
 * the chosen score as a string to a callback before closing. newInstance stores the callback in
 * the fragment's arguments, onCreate takes it out into resultHandler, and onCreateView wires each
 * button to call it.
 */
package uk.ac.mitedor.petchemo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import java.io.Serializable

/**
 * A simple [DialogFragment] subclass.
 * Use the [PooAppearanceDialogFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */

private const val ARG_HANDLER = "resultHandler"

class PooAppearanceDialogFragment : DialogFragment() {
    /**
     * Stays null when no arguments were supplied, in which case a tap only dismisses the dialog.
     */
    private var resultHandler: ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Reads the callback that newInstance stored under ARG_HANDLER.
            resultHandler = it.get(ARG_HANDLER) as ((String) -> Unit)?
            // Taken out again: it captures its caller, which can't be written into the saved state.
            it.remove(ARG_HANDLER)
        }
        // Rebuilt after its activity was, the dialog has no handler to report to, so it closes.
        if (resultHandler == null && savedInstanceState != null) dismiss()
    }

    /**
     * Buttons are wired here, after inflation, so they call whatever handler onCreate restored.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_pooapp_dialog, container, false)

        // Hook up clicks on the buttons

        view.findViewById<View>(R.id.poo_1).setOnClickListener {
            // Each button passes its own score text, e.g. "2.5" for poo_2_5, and then closes the
            // dialog.
            resultHandler?.invoke("1")
            dismiss()
        }
        view.findViewById<View>(R.id.poo_1_5).setOnClickListener {
            resultHandler?.invoke("1.5")
            dismiss()
        }
        view.findViewById<View>(R.id.poo_2).setOnClickListener {
            resultHandler?.invoke("2")
            dismiss()
        }
        view.findViewById<View>(R.id.poo_2_5).setOnClickListener {
            resultHandler?.invoke("2.5")
            dismiss()
        }
        view.findViewById<View>(R.id.poo_3).setOnClickListener {
            resultHandler?.invoke("3")
            dismiss()
        }
        view.findViewById<View>(R.id.poo_3_5).setOnClickListener {
            resultHandler?.invoke("3.5")
            dismiss()
        }
        view.findViewById<View>(R.id.poo_4).setOnClickListener {
            resultHandler?.invoke("4")
            dismiss()
        }
        view.findViewById<View>(R.id.poo_4_5).setOnClickListener {
            resultHandler?.invoke("4.5")
            dismiss()
        }
        view.findViewById<View>(R.id.poo_5).setOnClickListener {
            resultHandler?.invoke("5")
            dismiss()
        }

        return view
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param resultHandler Called with the chosen appearance value.
         * @return A new instance of fragment PooAppearanceDialogFragment.
         */
        @JvmStatic
        fun newInstance(resultHandler: (String) -> Unit) =
            PooAppearanceDialogFragment().apply {
                arguments = Bundle().apply {
                    // The function type is cast to Serializable so putSerializable accepts it; a
                    // handler that is not Serializable makes this cast throw ClassCastException.
                    putSerializable(ARG_HANDLER, resultHandler as Serializable)
                }
            }
    }
}
