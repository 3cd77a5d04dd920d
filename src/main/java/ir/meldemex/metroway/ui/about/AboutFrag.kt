/*
 * Shows the about screen and links three cards to outside apps: email through a chooser, the phone
 * dialer with a preset number, and the app's store listing. Each handler builds an implicit Intent
 * from string resources. The dialer and store handlers catch ActivityNotFoundException and show a
 * long Toast instead. The binding lives from onCreateView to onDestroyView.
 */
package ir.meldemex.metroway.ui.about

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import ir.meldemex.metroway.R
import ir.meldemex.metroway.databinding.FragAboutBinding

class AboutFrag : Fragment() {

    private var _binding: FragAboutBinding? = null
    private val binding: FragAboutBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragAboutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.contactCard.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)

            intent.action = Intent.ACTION_SENDTO

            intent.type = "text/plain"

            // The address comes from the email string resource; the chooser lets the user pick
            // which mail app handles the intent.
            intent.data = Uri.parse("mailto:${resources.getString(R.string.email)}")

            startActivity(Intent.createChooser(intent, getString(R.string.choose_title)))
        }

        binding.getAdsCard.setOnClickListener { view ->
            // call to phone number with intent.
            val phoneNumber = getString(R.string.contact_phone_number)

            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call.
            val intent = Intent(Intent.ACTION_DIAL, "tel:$phoneNumber".toUri())
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    view.context,
                    getString(R.string.error_no_dialer, phoneNumber),
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        }

        binding.commentCard.setOnClickListener { sendComment() }
    }

    /**
     * Opens the store page for the ir.meldemex.metroway package through a market URI. If no
     * installed app handles market links, startActivity throws and a toast is shown instead.
     */
    fun sendComment() {
        try {
            val uri: Uri = "market://details?id=ir.meldemex.metroway".toUri()
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = uri
            startActivity(intent)
        } catch (activityNotFoundException: ActivityNotFoundException) {
            Toast.makeText(
                context, getString(R.string.market_not_found)
                , Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        /**
         * Takes no arguments, so this is the same as calling the constructor.
         */
        @JvmStatic
        fun newInstance() =
            AboutFrag()
    }

}
