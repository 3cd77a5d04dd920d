/*
 * Lets the user pick a start and destination station for either the metro or the BRT network and
 * asks the shared RoutViewModel for a route between them. The chosen network lives in isMetro:
 * every tab selection goes through setMetro, which clears both inputs and reloads the station list
 * from DbHandler into allStationNames and the autocomplete adapter. The search button checks the
 * typed names against that list, sets observeNow and calls findRout. The routeList observer then
 * either navigates to the route screen or shows a toast and goes back, and only reacts while
 * observeNow is set.
 */
package ir.meldemex.metroway.ui.routing.input

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.tabs.TabLayout
import ir.meldemex.metroway.R
import ir.meldemex.metroway.dataBase.DbHandler
import ir.meldemex.metroway.databinding.FragRoutingBinding
import ir.meldemex.metroway.tools.AdsPlayer
import ir.meldemex.metroway.ui.routing.RoutViewModel
import ir.meldemex.metroway.webService.JsonClasses.AdsType

class RoutingFrag : Fragment() {

    ///local DB and Ads
    private val localDb by lazy { DbHandler(javaClass.simpleName) }
    /**
     * Created in onViewCreated, so onPause checks isInitialized before pausing it in case the view
     * was never built.
     */
    private lateinit var adsPlayerRouting: AdsPlayer

    // track if metro was selected for routing start
    private var isMetro: Boolean? = null

    // get arg frome last fragment
    private val args: RoutingFragArgs by navArgs()

    private var _binding: FragRoutingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, when _binding is non-null; using it
     * outside that window throws.
     */
    private val binding
        get() = _binding!!

    // All the available stations as : <ID , Name>
    private lateinit var allStationNames: List<Pair<Int, String>>

    /**
     * Scoped to the activity, so routeList may already hold a value from an earlier search;
     * LiveData hands that value to each new observer.
     */
    private val routModelView by activityViewModels<RoutViewModel>()

    //track time for success observe
    private var observeNow = false

    /**
     * change UI to match chosen line and set up stations to match chosen line
     * */
    private fun setMetro(choseMetro: Boolean?) {
        isMetro = choseMetro
        // A null choice only records the state and leaves the station list and inputs untouched.
        if (choseMetro != null) setupStations(choseMetro)
    }

    /**
     * initial setup (view and listeners)
     * */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragRoutingBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On a later view creation for the same fragment instance, isMetro is already set, so the
        // user's last network choice wins over the navigation argument.
        if (isMetro == null) setMetro(args.isMetro)

        // Both selecting and reselecting a tab call setMetro, so tapping the current tab also
        // clears the inputs and reloads the stations.
        binding.layoutTabView.metroBrtTabHost.addOnTabSelectedListener(object :
            TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                when (tab?.text) {
                    getString(R.string.metro) -> {
                        setMetro(true)
                    }
                    getString(R.string.brt) -> {
                        setMetro(false)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.text) {
                    getString(R.string.metro) -> {
                        setMetro(true)
                    }
                    getString(R.string.brt) -> {
                        setMetro(false)
                    }
                }
            }
        })

        val defineMetro = isMetro ?: args.isMetro
        // Metro is tab 1 and BRT is tab 0. select() fires onTabSelected, or onTabReselected if
        // that tab is already current, so setupStations runs and clears the inputs here.
        if (defineMetro)
            binding.layoutTabView.metroBrtTabHost.getTabAt(1)?.select() else
            binding.layoutTabView.metroBrtTabHost.getTabAt(0)?.select()

        //ads setup
        adsPlayerRouting = AdsPlayer(binding.adsRouting.root, AdsType.routing)
        setUpInputTexts()

        // When a route is found, show it; otherwise go back
        routModelView.routeList.observe(viewLifecycleOwner) {
            // Cleared after handling, so each search button press gets exactly one navigation or
            // fallback.
            if (observeNow){
                if (it.isEmpty().not()) {
                    // reset form after search and make for new search
                    binding.startRoutingTxt.setText("")
                    binding.destinationRoutingTxt.setText("")
                    val action = RoutingFragDirections.actionRoutingFragToShowRouteFrag()
                    findNavController().navigate(action)
                } else {
                    Toast.makeText(
                        context,
                        "در حال بازسازی مسیر... ، لطفا دوباره وارد مسیریابی شوید",
                        Toast.LENGTH_LONG
                    ).show()
                    requireActivity().onBackPressed()
                }
                observeNow = false
            }
        }

        Log.d(TAG, "setupStations> startPoint: ${args.startPointName}")

        // Runs after the tab selection above, because that selection clears the inputs and would
        // otherwise wipe this prefilled start name.
        args.startPointName?.let {
            // The argument may arrive as the literal text "null", which is treated the same as no
            // start point.
            val src = if(it == "null") null else it
            src?.let {
                binding.startRoutingTxt.setText(it)
                binding.destinationRoutingTxt.requestFocus()
            }
        }
        Log.d(TAG, "onViewCreated: ")
    }

    /**
     * setup input texts to match related line stations
     */
    private fun setUpInputTexts() =  binding.run {
        searchBtn.setOnClickListener {
            // if inputs are empty show error
            if (startRoutingTxt.text.isNullOrEmpty() || destinationRoutingTxt.text.isNullOrEmpty()) {
                Toast.makeText(
                    context,
                    getString(R.string.enter_location_information),
                    Toast.LENGTH_LONG
                ).show();
                return@setOnClickListener
            }
            // if then source and destination edittexts have the same value
            if (startRoutingTxt.text.toString() == (destinationRoutingTxt.text.toString())) {
                Toast.makeText(
                    context,
                    getString(R.string.enter_different_location),
                    Toast.LENGTH_LONG
                ).show();
                return@setOnClickListener
            }

            //check if selected names are in databases
            val source = startRoutingTxt.text.toString()
            val destination = destinationRoutingTxt.text.toString()
            // Several IDs can share one name, so the first matching pair supplies the ID; for
            // example, with (5, "A") and (9, "A"), typing "A" sends 5.
            val selectedSrc = allStationNames.firstOrNull { it.second == source }
            val selectedDst = allStationNames.firstOrNull { it.second == destination }

            if (selectedSrc == null || selectedDst == null) {
                Toast.makeText(
                    context,
                    getString(R.string.choose_from_suggetion),
                    Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            }
            Log.d(TAG, "getRout: getRout=>> $source-$destination")
            // Set before findRout so the observer accepts the result that this call produces.
            observeNow = true
            // find Source & Destination station Id(s) | Metro Id's |
            routModelView.findRout(
                startID = selectedSrc.first,
                endID = selectedDst.first,
                isMetro = isMetro!!
            )
            // Extra notice shown only for BRT searches.
            if (!isMetro!!) Toast.makeText(context, getString(R.string.be_patient), Toast.LENGTH_LONG).show()
        }
        startRoutingTxt.requestFocus()
        adsPlayerRouting.show()
    }

    /*
    * setup autoComplete and listeners on startRoutingTxt and destinationRoutingTxt
    */
    private fun setupStations(isMetro : Boolean) = binding.run {
        // Inputs are cleared whenever the network changes, because names from the other network
        // would not match the new list.
        startRoutingTxt.setText("")
        destinationRoutingTxt.setText("")
        // Each entry is an (ID, name) pair, and the name is what the user types and what the
        // search matches against.
        allStationNames = if (isMetro) localDb.getAllMetroStationsNameAndId() else localDb.getAllBrtStationsNameAndId()
        // adapter matched with selected line stations
        val adapterStartRout = ArrayAdapter(
            requireContext(),
            R.layout.item_rc_autocomplete,
            R.id.text,
            // Distinct stations list by names , exampel : 'meydan Nabi' is uniqe name for many station ids
            allStationNames.map { it.second }.toHashSet().toList()
        )

        startRoutingTxt.setAdapter(adapterStartRout)
        // Suggestions appear after one typed character.
        startRoutingTxt.threshold = 1

        // destination input settings (exept values, same configuration as above - startRoutingTxt)
        destinationRoutingTxt.setAdapter(adapterStartRout)
        destinationRoutingTxt.threshold = 1

        // startRoutingTxt input onClick
        startRoutingTxt.setOnItemClickListener { _, _, _, _ ->
            when (destinationRoutingTxt.text.toString().isEmpty()) {
                true -> destinationRoutingTxt.requestFocus()
                false -> searchBtn.requestFocus()
            }
            startRoutingTxt.clearFocus()
        }
        // destinationRoutingTxt input onClick
        destinationRoutingTxt.setOnItemClickListener { _, _, _, _ ->
            if (startRoutingTxt.text.toString().isEmpty()) {
                startRoutingTxt.requestFocus(); return@setOnItemClickListener }
            val inputManager =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val view = requireActivity().currentFocus
            // hide the keyboard if a view currently has focus
            if (view != null) {
                 // Sets the window to keep the keyboard hidden, then dismisses the keyboard that
                 // is currently showing.
                 requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                 inputManager.hideSoftInputFromWindow(
                     view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
                 )
            }
        }
    }

    // clean up unused resource
    override fun onDestroyView() { super.onDestroyView(); _binding = null }
    override fun onPause() { super.onPause()
        if (::adsPlayerRouting.isInitialized) adsPlayerRouting.pause()
    }
    /**
     * Closed here, not on pause: the lazy localDb keeps its instance, and a closed one would throw
     * when the view is recreated (back from the route screen) and the stations are loaded again.
     */
    override fun onDestroy() { localDb.closeDB(); super.onDestroy() }

    companion object {
        /*loging setting for debuging*/
        private const val TAG = "RoutingFrag"
    }
}
