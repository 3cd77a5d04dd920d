/*
 * Hosts a caller-supplied view inside a titled dialog that is full width, centered, transparent
 * behind its content, and uses custom window animations. Callers must pass the title and the
 * content view through setMyView before the dialog's view is created, because onViewCreated reads
 * both; a dialog restored after a recreate has neither and closes. The exit button cancels it.
 */
package ir.meldemex.metroway.ui.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ir.meldemex.metroway.R
import ir.meldemex.metroway.databinding.DialogMyBinding

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class MyDialog : DialogFragment() {
    private var _binding: DialogMyBinding? = null
    private val binding: DialogMyBinding
        get() = _binding!!
    /**
     * Set by setMyView; reading it or title before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var childView: View
    lateinit var title: String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogMyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs after the dialog exists; the !! calls throw if the fragment has no dialog or
        // window.
        dialog!!.window!!.attributes.windowAnimations =
            R.style.MyDialogAnimation
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.CENTER)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is built, for it to take effect.
        setStyle(STYLE_NORMAL, R.style.MyDialog)
    }

    fun setMyView(title: String, childView: View) {
        this.title = title
        this.childView = childView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restored after a recreate without setMyView, it has no content to show, so it closes.
        if (!::childView.isInitialized) return dismiss()
        binding.apply {
            titleDialog.text = title
            // A View can have only one parent, so passing a view that is already attached
            // elsewhere makes addView throw IllegalStateException.
            frameDialog.addView(childView)

            exitBtnDialog.setOnClickListener {
                // cancel, unlike dismiss, also fires any cancel listener on the dialog before
                // closing it.
                dialog?.cancel()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            MyDialog()
    }
}
