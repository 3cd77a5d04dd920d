/*
 * Runs the launch screen: it first settles the app language, then plays staged logo animations and
 * moves to the main screen when the last one ends. When isLanguagePreset returns true, a
 * non-cancelable dialog asks for English or Farsi. Otherwise selectLanguage on the Language helper
 * runs at once. This language step happens in onCreateView, before the layout is inflated. The
 * animations start in onViewCreated, and the binding is held only from onCreateView to
 * onDestroyView.
 */
package ir.meldemex.metroway.ui

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import ir.meldemex.metroway.R
import ir.meldemex.metroway.databinding.DialogSelectLanguageBinding
import ir.meldemex.metroway.databinding.FragSplashBinding
import ir.meldemex.metroway.tools.Language
import java.lang.ref.WeakReference

class SplashFrag : Fragment() {

    /**
     * Non-null only from onCreateView to onDestroyView; binding throws if it is read outside that
     * window.
     */
    private var _binding: FragSplashBinding? = null
    private val binding get() = _binding!!


    /**
     * Built on first use from the fragment's context, so it must not be touched before the
     * fragment is attached; the context is held through a WeakReference.
     */
    private val languageClass by lazy { Language(WeakReference(requireContext())) }
    /**
     * Built once and reused. Each button stores its language code through updateLanguage and then
     * dismisses the dialog. Because setCancelable(false) blocks Back and outside taps, the user
     * must pick one of the two buttons.
     */
    private val languageDialog by lazy {
        val binding =
            DialogSelectLanguageBinding.inflate(LayoutInflater.from(requireContext()))
        val mDialog = Dialog(requireContext(), R.style.MyDialog)
        mDialog.setContentView(binding.root)
        mDialog.setCancelable(false)
        binding.btnEn.setOnClickListener {
            languageClass.updateLanguage("en")
            mDialog.dismiss()
        }
        binding.btnFa.setOnClickListener {
            languageClass.updateLanguage("fa")
            mDialog.dismiss()
        }
        mDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        // When this is true, selectLanguage is deferred to the dismiss listener, so it runs only
        // after a button has stored a choice; otherwise it runs at once.
        if (languageClass.isLanguagePreset()) {
            languageDialog.setOnDismissListener {
                languageClass.selectLanguage()
            }
            languageDialog.show()
        } else {
            languageClass.selectLanguage()
        }


        _binding = FragSplashBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        playAnims()
    }

    private fun playAnims() {
        // The same delay is set on all three first-stage animations, so the logo, the text and the
        // union image start together.
        val delay = resources.getInteger(R.integer.logo_anim_delay).toLong()

        val anim1 = AnimationUtils.loadAnimation(context, R.anim.slide_in_left)
        anim1.startOffset = delay
        binding.logoIm.startAnimation(anim1)

        val anim2 = AnimationUtils.loadAnimation(context, R.anim.slide_in_right)
        anim2.startOffset = delay
        binding.logoText.startAnimation(anim2)

        val anim4 = AlphaAnimation(0.0f, 1.0f)
        anim4.startOffset = delay
        anim4.interpolator = DecelerateInterpolator()
        anim4.duration = resources.getInteger(R.integer.logo_anim_duration).toLong()
        binding.unionIm.startAnimation(anim4)


        val metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        val width = metrics.widthPixels
        // Slides the train in from one full screen width to the left. For example, on a
        // 1080-pixel-wide screen it starts at x = -1080 and ends at 0, while fading from 30% to
        // full opacity.
        val move = TranslateAnimation(-width.toFloat(), 0f, 0f, 0f)
        val anim3 = AlphaAnimation(0.3f, 1.0f)
        // The true argument makes the set's decelerate interpolator apply to both the move and the
        // fade.
        val animSet = AnimationSet(true)
        animSet.addAnimation(move)
        animSet.addAnimation(anim3)
        animSet.interpolator = DecelerateInterpolator()
        animSet.duration = resources.getInteger(R.integer.logo_anim_duration).toLong()
        // Starts the train after the first stage ends. For example, with a delay of 500 ms and a
        // duration of 1000 ms, the fade runs from 500 to 1500 ms and the train starts at 1500 ms.
        animSet.startOffset = resources.getInteger(R.integer.logo_anim_duration) + delay
        animSet.setAnimationListener(object : Animation.AnimationListener {
            // The end of the train animation is the only point where the splash screen navigates
            // away.
            override fun onAnimationEnd(animation: Animation?) {
                // popUpTo splashFrag with inclusive true removes the splash screen from the back
                // stack, so Back from the main screen doesn't return here.
                val options = NavOptions.Builder()
                    .setPopUpTo(R.id.splashFrag, true)
                    .setEnterAnim(R.anim.frag_in).setExitAnim(R.anim.frag_out)
                    .setPopEnterAnim(R.anim.frag_in).setPopExitAnim(R.anim.frag_out)
                    .build()
                findNavController().navigate(R.id.mainFrag, null, options)
                // From here on, mainFrag is the graph's start destination for any navigation that
                // resolves to the start.
                findNavController().graph.setStartDestination(R.id.mainFrag)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationStart(animation: Animation?) {}

        })
        binding.trainIm.startAnimation(animSet)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept alive.
        _binding = null
    }

}
