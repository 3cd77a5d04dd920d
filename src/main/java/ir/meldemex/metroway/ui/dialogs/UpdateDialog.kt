/*
 * Shows update progress and outcome in one dialog. Its content changes when showDownloading,
 * showNotCompatible, showUpdated or showError is called on the same instance. Each of these sets
 * cancelability, the progress bar, the message and what the ok and exit buttons do, replacing any
 * earlier listeners. showDownloading acts only while the fragment is added, and the others only
 * while it is visible. The window look is set in onActivityCreated and the style in onCreate.
 */
package ir.meldemex.metroway.ui.dialogs

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.net.toUri
import androidx.fragment.app.DialogFragment
import ir.meldemex.metroway.R
import ir.meldemex.metroway.databinding.DialogUpdateBinding

/**
 * A simple [DialogFragment] subclass.
 * Use the [UpdateDialog.newInstance] factory method to
 * create an instance of this dialog.
 */
class UpdateDialog : DialogFragment() {

    /**
     * Valid only from onCreateView to onDestroyView; binding throws outside that window.
     */
    private var _binding: DialogUpdateBinding? = null
    private val binding: DialogUpdateBinding
        get() = _binding!!


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogUpdateBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each styling step is skipped if the dialog or its window is null.
        dialog?.let {
            it.window?.let { dWindow ->
                dWindow.attributes.windowAnimations = R.style.MyDialogAnimation
                dWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dWindow.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                dWindow.setGravity(Gravity.CENTER)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.MyDialog)
    }


    /**
     * Locks the dialog while data downloads: Back and outside taps are ignored, and the exit
     * button gets an empty listener. Nothing closes the dialog until another show method changes
     * these settings.
     */
    fun showDownloading() {
        binding.apply {
            // binding is read before this check, so the view must still exist when this method is
            // called.
            if (this@UpdateDialog.isAdded) {
                isCancelable = false
                progressUpdate.visibility = VISIBLE
                msgUpdate.text = resources.getText(R.string.update_dialog_updating_msg)
                msgUpdate.visibility = VISIBLE

                exitBtnDialog.setOnClickListener { }
            }
        }
    }


    fun showNotCompatible() {
        // Ignored unless the dialog is on screen, which also keeps binding from being read after
        // onDestroyView.
        if (isVisible) {
            binding.apply {
                isCancelable=true
                progressUpdate.visibility = GONE
                msgUpdate.text = resources.getText(R.string.update_dialog_notCompatible_msg)
                msgUpdate.visibility = VISIBLE
                exitBtnDialog.setOnClickListener { this@UpdateDialog.dismiss() }
                okBtnTextUpdate.text = resources.getText(R.string.update_dialog_download_btn)
                okBtnCardUpdate.visibility = VISIBLE
                // Opens the store listing for the ir.meldemex.metroway package; if no store app is
                // installed, a toast is shown instead of a crash.
                okBtnCardUpdate.setOnClickListener {
                    try {
                        val uri: Uri = "market://details?id=ir.meldemex.metroway".toUri()
                        val intent = Intent(Intent.ACTION_VIEW).apply { data = uri }
                        startActivity(intent)
                    } catch (activityNotFoundException: ActivityNotFoundException) {
                        Toast.makeText(
                            context, getString(R.string.market_not_found)
                            , Toast.LENGTH_LONG
                        ).show()
                    }
                }

            }
        }
    }

    /**
     * Success state: the dialog is cancelable again, and both buttons just dismiss it.
     */
    fun showUpdated() {
        if (isVisible) {
            binding.apply {
                isCancelable = true
                progressUpdate.visibility = GONE
                msgUpdate.text = resources.getText(R.string.update_dialog_updated_msg)
                msgUpdate.visibility = VISIBLE
                okBtnTextUpdate.text = resources.getText(R.string.update_dialog_ok_btn)
                okBtnCardUpdate.visibility = VISIBLE
                okBtnCardUpdate.setOnClickListener { this@UpdateDialog.dismiss() }
                exitBtnDialog.setOnClickListener {this@UpdateDialog.dismiss()  }
            }

        }
    }


    /**
     * Stays non-cancelable, so the only way out is a button, and both buttons finish the hosting
     * activity rather than just closing the dialog.
     */
    fun showError() {
        if (isVisible) {
            binding.apply {
                isCancelable = false
                progressUpdate.visibility = GONE
                msgUpdate.text = resources.getText(R.string.update_dialog_error_msg)
                msgUpdate.visibility = VISIBLE
                okBtnTextUpdate.text = resources.getText(R.string.update_dialog_close_btn)
                okBtnCardUpdate.visibility = VISIBLE
                okBtnCardUpdate.setOnClickListener { activity?.finish() }
                exitBtnDialog.setOnClickListener { activity?.finish() }
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding along with the view.
        _binding = null
    }

    companion object {

        @JvmStatic
        fun newInstance() =
            UpdateDialog()
    }
}
