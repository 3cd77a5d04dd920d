/*
 * Shows the settings screen: tapping the voice card flips its switch and saves the state to
 * preferences, and two buttons pass a language code to Language. The binding exists only between
 * onCreateView and onDestroyView, so the listeners are attached in onViewCreated.
 */
package ir.meldemex.metroway.ui.settings

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ir.meldemex.metroway.databinding.FragSettingsBinding
import ir.meldemex.metroway.tools.Language
import ir.meldemex.metroway.tools.getPrefs
import ir.meldemex.metroway.tools.setPrefs
import java.lang.ref.WeakReference

class SettingsFrag : Fragment() {
    /**
     * Set to null in onDestroyView so the fragment does not keep the destroyed view tree; binding
     * throws if it is read outside that window.
     */
    private var _binding: FragSettingsBinding? = null
    private val binding: FragSettingsBinding get() = _binding!!
    /**
     * Built on the first language click, so requireContext must succeed at that point; the context
     * is held only weakly.
     */
    private val languageClass: Language by lazy {
        Language(WeakReference(requireContext()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An unset key reads as true, so voice starts switched on.
        binding.swVoice.isChecked = requireContext().getPrefs().getBoolean("SP_SETTINGS_voice_state",true)
        binding.voiceSettingsCard.setOnClickListener {
            binding.swVoice.isChecked = !binding.swVoice.isChecked
            // commit writes synchronously, so the log line below reads back the value just stored.
            requireContext().setPrefs().putBoolean("SP_SETTINGS_voice_state", binding.swVoice.isChecked).commit()
            Log.d("prefs","state = ${requireContext().getPrefs().getBoolean("SP_SETTINGS_voice_state",true)}")
        }
        setupLanguage()
    }


    /**
     * Both buttons call updateLanguage with their code and then selectLanguage, in that order.
     */
    private fun setupLanguage(){
        binding.apply {
            btnEn.setOnClickListener {
                languageClass.updateLanguage("en")
                languageClass.selectLanguage()
            }
            btnFa.setOnClickListener {
                languageClass.updateLanguage("fa")
                languageClass.selectLanguage()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
