/*
 * Serves as the home menu: each card or button navigates to another destination, and the two map
 * cards both open the map destination, passing true for metro and false for BRT along with a
 * shared-element image. When the view is created, it also builds an ads player for the main ad
 * slot, starts it, and pauses it in onPause. The binding exists only between onCreateView and
 * onDestroyView, so every listener relies on the view still being alive.
 */
package ir.meldemex.metroway.ui.main

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import ir.meldemex.metroway.databinding.FragMainBinding
import ir.meldemex.metroway.tools.AdsPlayer
import ir.meldemex.metroway.tools.DetailsTransition
import ir.meldemex.metroway.webService.JsonClasses.AdsType

class MainFrag : Fragment() {
    private var _binding: FragMainBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has set the backing field back to
     * null.
     */
    private val binding get() = _binding!!
    val TAG = "MainFrag"

    /**
     * Assigned in onViewCreated; onPause checks isInitialized so it never touches an unassigned
     * player.
     */
    lateinit var adsPlayer: AdsPlayer
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragMainBinding.inflate(inflater, container, false)
        val view = binding.root
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /**
         *metro map button menu item
         * */
        binding.metroMapCard.setOnClickListener(View.OnClickListener {
            sharedElementEnterTransition = DetailsTransition()
            sharedElementReturnTransition = DetailsTransition()
            // The string paired with the image is the transition name that the destination's
            // matching view must carry for the shared-element animation to link the two.
            val extras = FragmentNavigatorExtras(
                binding.metroMapIvMain to "sharedImageMetro"
            )
            findNavController().navigate(
                MainFragDirections.actionMainFragToMapFrag(true),
                extras
            )

        })
        /**
         *brt map button menu item
         * */
        binding.brtMapCard.setOnClickListener(View.OnClickListener {
            sharedElementEnterTransition = DetailsTransition()
            sharedElementReturnTransition = DetailsTransition()
            val extras = FragmentNavigatorExtras(
                binding.brtMapIvMain to "sharedImage"
            )

            findNavController().navigate(
                MainFragDirections.actionMainFragToMapFrag(false),
                extras
            )
        })
        binding.routingBtn.setOnClickListener {
            findNavController().navigate(
                MainFragDirections.actionMainFragToRoutingFrag()
            )

        }
        binding.nearBtn.setOnClickListener {
            findNavController().navigate(
                MainFragDirections.actionMainFragToLocationFrag()
            )

        }
        binding.linesBtn.setOnClickListener {
            findNavController().navigate(
                MainFragDirections.actionMainFragToLinesFrag()
            )
        }


        // A new player is built each time the view is recreated, attached to the root of the
        // included ads layout.
        adsPlayer = AdsPlayer(binding.adsMain.root, AdsType.main)
        adsPlayer.show()
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "onPause")
        if (::adsPlayer.isInitialized)
            adsPlayer.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
