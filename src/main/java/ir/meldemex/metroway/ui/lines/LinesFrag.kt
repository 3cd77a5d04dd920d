/*
 * Shows the metro and BRT lines from the local database in one RecyclerView and lets the user
 * drill down from lines to branches to stations. A tab selection calls showLines. A line click
 * goes through onLineClick to either a station loader or showAllSubLines. The station loaders read
 * the database in a background coroutine and pass the result to showTheStations on the main
 * thread. rcState records which of the three lists is on screen so the back handler can step up
 * one level, and loadingMetro records which tab's data the click handlers should query.
 */
package ir.meldemex.metroway.ui.lines

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import ir.meldemex.metroway.R
import ir.meldemex.metroway.dataBase.DbHandler
import ir.meldemex.metroway.databinding.FragLinesBinding
import ir.meldemex.metroway.tools.AdsPlayer
import ir.meldemex.metroway.tools.animateTabHost
import ir.meldemex.metroway.ui.MainActivity
import ir.meldemex.metroway.webService.JsonClasses.AdsType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LinesFrag : Fragment(), LineRCAdapter.LineClickListener {

    val TAG = "LinesFrag"

    private var _binding: FragLinesBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; outside that window the !! throws because
     * _binding is null.
     */
    private val binding get() = _binding!!
    /**
     * Rows of whichever line adapter is current; click positions index into this list, so it is
     * replaced every time a line or branch adapter is set.
     */
    private var lineModels = ArrayList<LineModel>()
    /**
     * Shared handler used on the main thread; onPause closes it, while the station loaders open
     * their own.
     */
    private val localDb by lazy { DbHandler(this::class.java.simpleName) }

    private val metroLineModels by lazy {
        // The elvis operator binds tighter than <, so a null parent counts as 0 and the line is
        // kept; a line with parent_line 3 is dropped here and shows up only as a child in
        // showAllSubLines.
        localDb.getMetroLines().filter { it.parent_line ?: 0 < 1 }
            .map { LineModel(it.name, it.color, it.line_number, it.sub_count) } as ArrayList
    }
    private val brtLineModels by lazy {
        // BRT rows always get subCount 1, so a BRT line can only branch through child lines, never
        // through its sub count.
        localDb.getBrtLines().filter { it.parent_line ?: 0 < 1 }
            .map { LineModel(it.name, it.color, it.line_number, 1) } as ArrayList
    }

    /**
     * Decides what backPressHandle does: Lines leaves the fragment, while SubLines and Stations
     * return to the line list.
     */
    private var rcState = RcState.Lines
    /**
     * Set by the tab listener; onLineClick and showAllSubLines use it to choose metro or BRT
     * tables.
     */
    private var loadingMetro = true
    private var adsPlayer: AdsPlayer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Tied to viewLifecycleOwner so the callback is removed with the view; it intercepts back
        // so a drilled-down list steps back instead of leaving.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed()//fragment back press
                {
                    backPressHandle()
                }
            })

        _binding = FragLinesBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.layoutTabView.metroBrtTabHost.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                Log.d(TAG, "selected tab: " + tab?.text)
                // Tabs are matched by their displayed text, so the tab labels must equal these
                // string resources or nothing loads. showLines receives the flag directly, so it
                // does not matter that loadingMetro is updated after it.
                when (tab?.text) {
                    getString(R.string.metro) -> {
                        showLines(true)
                        loadingMetro = true
                    }
                    getString(R.string.brt) -> {
                        showLines(false)
                        loadingMetro = false
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // The programmatic selection goes through the listener above, and that is what fills the
        // list when the view is first shown.
        binding.layoutTabView.metroBrtTabHost.getTabAt(1)?.select()

        adsPlayer =
            AdsPlayer(binding.adsLines.root, AdsType.other)
        adsPlayer?.show()

    }

    override fun onLineClick(view: View, position: Int) {

        val tabHost = binding.layoutTabView.metroBrtTabHost
        animateTabHost(tabHost, true, binding.linesRc)
        Log.d(TAG, "subCount = " + lineModels[position].subCount)

        val clickedLine = lineModels[position]
        // True when some line names the clicked line as its parent_line, meaning it has child
        // lines even if subCount is 1.
        val hasChild = if (loadingMetro) {
            localDb.getMetroLines().any { it.parent_line == clickedLine.lineNumber }
        } else localDb.getBrtLines().any { it.parent_line == clickedLine.lineNumber }

        // For example, a metro line with subCount 2 opens the branch list; subCount 1 with no
        // child opens its stations directly.
        if (clickedLine.subCount <= 1 && !hasChild) {
            Log.d(TAG, "no subCount")
            if (loadingMetro) showMetroStations(clickedLine)
            else showBrtStations(clickedLine)

        } else {
            Log.d(TAG, "subCount >>")
            showAllSubLines(clickedLine, hasChild)
        }
    }

    /**
     * will load metro station of this line
     * @param subNumber is used with multi subCount lines
     */
    private fun showMetroStations(line: LineModel, subNumber: Int = 0) {
        // The database is read on Dispatchers.Default to keep it off the main thread; the result
        // is handed back at the end, unless the view has been destroyed meanwhile.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {

            // A separate handler for this coroutine, closed at the end, so the work does not
            // depend on the shared one that onPause closes.
            val localDb = DbHandler(this::class.java.simpleName)

            val lineStations = ArrayList<StationModel>()
            localDb.getMetroStations(line.lineNumber, subNumber).forEach {
                var lineColor: String = line.color
                val intersection = it.intersection > 0
                Log.d(TAG, "show station=> \n $it")

                // For an interchange, the first same-named station on a different parent line
                // supplies that crossing line's color. If the crossing line is not found, the
                // station keeps its own line's color.
                if (intersection)
                    for (dbStation in localDb.getMetroStationByName(it.name)) {
                        Log.d(TAG, "finding intersection line=> \n $dbStation")
                        if (it.parent_number != dbStation.parent_number) {

                            Log.d(TAG, "found intersection true")
                            val crossLine = localDb.getMetroLineByNumber(dbStation.parent_number)
                            Log.d(TAG, "cross LineModel=> \n $crossLine")
                            lineColor = crossLine?.color ?: lineColor
                            break//done with this point
                        }
                    }
                lineStations.add(
                    StationModel(
                        false,
                        it.id,
                        it.name,
                        lineColor,
                        it.cross_id,
                        it.coordinates, intersection
                    )
                )
            }
            localDb.closeDB()
            // Views may only be touched on the main thread, so rendering switches back to it.
            withContext(Dispatchers.Main) { showTheStations(lineStations) }
        }

    }

    private fun showBrtStations(line: LineModel) {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {

            val localDb = DbHandler(this::class.java.simpleName)
            val lineStations = ArrayList<StationModel>()

            localDb.getBrtStations(line.lineNumber).forEach {
                var lineColor: String = line.color
                val intersection = it.intersection > 0
                Log.d(TAG, "show station=> \n $it")

                if (intersection)
                    // BRT interchanges are matched by alias rather than name; a null alias is
                    // replaced by a fixed literal before the lookup.
                    for (brtDbStation in localDb.getBrtStationByAlias(it.alias ?: "no_alias")) {
                        Log.d(TAG, "finding intersection line=> \n $brtDbStation")
                        if (it.parent_number != brtDbStation.parent_number) {

                            Log.d(TAG, "found intersection true")
                            val crossLine = localDb.getBrtLineByNumber(brtDbStation.parent_number)
                            Log.d(TAG, "intersection LineModel=> \n $crossLine")
                            lineColor = crossLine?.color ?: lineColor
                            break//done with this point
                        }
                    }
                lineStations.add(
                    StationModel(
                        true,
                        it.id,
                        it.name,
                        lineColor,
                        it.cross_id,
                        it.coordinates, intersection, side = it.sideEnum
                    )
                )
            }
            localDb.closeDB()
            withContext(Dispatchers.Main) { showTheStations(lineStations) }
        }
    }

    private fun showAllSubLines(lineModel: LineModel, hasChild: Boolean) {
        val subLines = ArrayList<LineModel>()
        // One row per branch, named by its first and last station; subCount 0 gives an empty
        // range. The loop body only runs for metro, so BRT branch rows come only from child lines.
        for (subNumber in 1..lineModel.subCount) {
            if (loadingMetro) {
                val stations = localDb.getMetroStations(lineModel.lineNumber, subNumber)
                subLines.add(
                    LineModel(
                        stations.first().name + " / " + stations.last().name,
                        lineModel.color,
                        lineModel.lineNumber,
                        lineModel.subCount
                    )
                )
            }
        }
        // find adds just the first child line, even if several lines share this parent.
        if (hasChild) {
            if (loadingMetro)
                localDb.getMetroLines().find { it.parent_line == lineModel.lineNumber }?.apply {
                    subLines.add(LineModel(this.name, this.color, this.line_number, this.sub_count))
                }
            else
                localDb.getBrtLines().find { it.parent_line == lineModel.lineNumber }?.apply {
                    subLines.add(LineModel(this.name, this.color, this.line_number, 1))
                }
        }
        // Rows must be swapped before the adapter below so that positions resolve against the
        // branch rows.
        lineModels = subLines

        binding.linesRc.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.rc_fade_in)
            adapter = LineRCAdapter(subLines, object : LineRCAdapter.LineClickListener {
                override fun onLineClick(view: View, position: Int) {
                    Log.d(TAG, "clicked item $position")
                    // Row position maps to branch number: row 0 loads sub 1, row 1 loads sub 2; the
                    // child line's row after the branches loads that line as a line click does.
                    if (!loadingMetro) showBrtStations(lineModels[position])
                    else showMetroStations(lineModels[position], if (position < lineModel.subCount) position + 1 else 0)
                }
            })
        }
        // Back from here returns to the full line list, not to the previous screen.
        rcState = RcState.SubLines
        (requireActivity() as MainActivity).setTitle("خط ${lineModel.lineNumber}")
    }

    override fun onPause() {
        super.onPause()
        // Closes only the shared lazy handler; the coroutines close their own.
        localDb.closeDB()
        adsPlayer?.pause()
    }

    /**
     * metro or brt lines are loaded here
     */
    private fun showLines(isMetro: Boolean) {

        //set up ui
        val tabHost = binding.layoutTabView.metroBrtTabHost
        animateTabHost(tabHost, false, binding.linesRc)

        // The lazy lists are read from the database once per fragment instance and reused on every
        // tab switch or back press.
        lineModels = if (isMetro) metroLineModels else brtLineModels

        (requireActivity() as MainActivity).setTitle(resources.getString(R.string.menu_lines))
        binding.linesRc
            .apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                layoutAnimation =
                    AnimationUtils.loadLayoutAnimation(context, R.anim.rc_fade_in)
                // The fragment is the listener, so clicks on top-level rows reach onLineClick.
                adapter = LineRCAdapter(lineModels, this@LinesFrag)
            }

        rcState = RcState.Lines
        Log.d("line", "showLines")
    }

    /**
     * set up station recycler view
     * @param data the stations of a line
     */
    fun showTheStations(data: List<StationModel>) {

        (requireActivity() as MainActivity).setTitle("${data.first().name} / ${data.last().name}")
        // Back from stations always goes to the top line list, even when the stations were reached
        // through a branch row.
        rcState = RcState.Stations
        binding.linesRc.apply {
            layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.rc_slide_up)
            // The layout animation runs when the new adapter is set.
            setHasFixedSize(true)
            adapter = StationRcAdapter(data)
        }
    }

    private fun backPressHandle() {

        // The branch and station states both fall back to the list for the tab stored in
        // loadingMetro.
        when (rcState) {

            RcState.Lines -> {
                findNavController().navigateUp()
            }
            RcState.Stations -> {
                showLines(loadingMetro)
            }
            RcState.SubLines -> {
                showLines(loadingMetro)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed view is not held while the fragment lives on.
        _binding = null
    }
}
