package uk.ac.mitedor.petchemo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import java.io.Serializable

/**
 * Bundle key under which newInstance stores the callback and onCreate takes it out.
 */
private const val ARG_HANDLER = "resultHandler"

class AppetiteDialogFragment : DialogFragment() {

    private var resultHandler: ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a handler in the arguments it stays null, so the option buttons only dismiss the
        // dialog.
        arguments?.let {
            @Suppress("UNCHECKED_CAST")
            resultHandler = it[ARG_HANDLER] as ((String) -> Unit)?
            // Taken out again: it captures its caller, which can't be written into the saved state.
            it.remove(ARG_HANDLER)
        }
        // Rebuilt after its activity was, the dialog has no handler to report to, so it closes.
        if (resultHandler == null && savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_appetite_dialog, container, false)
        // Each option passes its level as a string from "0" to "4", then closes the dialog.
        view.findViewById<View>(R.id.energyZero).setOnClickListener {
            resultHandler?.invoke("0")
            dismiss()
        }
        view.findViewById<View>(R.id.energyOne).setOnClickListener {
            resultHandler?.invoke("1")
            dismiss()
        }
        view.findViewById<View>(R.id.energyTwo).setOnClickListener {
            resultHandler?.invoke("2")
            dismiss()
        }
        view.findViewById<View>(R.id.energyThree).setOnClickListener {
            resultHandler?.invoke("3")
            dismiss()
        }
        view.findViewById<View>(R.id.energyFour).setOnClickListener {
            resultHandler?.invoke("4")
            dismiss()
        }
        return view
    }

    companion object {
        @JvmStatic
        fun newInstance(resultHandler: (String) -> Unit) =
                AppetiteDialogFragment().apply {
                    arguments = Bundle().apply {
                        // The lambda is cast to Serializable so it can be stored in the arguments
                        // Bundle.
                        putSerializable(ARG_HANDLER, resultHandler as Serializable)
                    }
                }
    }
}
