/*
 * Shows a computed route as a station list, with its start and end stations, its travel time, a
 * help dialog of line changes and per-station ad dialogs. The activity-scoped route list drives
 * everything: each emission sets the metro/BRT mode first and then rebuilds the RecyclerView, the
 * labels and the change list from it. Station taps come back through onTop10Click, which reads ads
 * for that station from the local database. The binding lives only between onCreateView and
 * onDestroyView, while the database handle stays open until onDestroy.
 */
package ir.meldemex.metroway.ui.routing.output

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ir.meldemex.metroway.R
import ir.meldemex.metroway.dataBase.DbHandler
import ir.meldemex.metroway.databinding.FragShowRouteBinding
import ir.meldemex.metroway.tools.AdsPlayer
import ir.meldemex.metroway.tools.routing.RouteTimeCalculator
import ir.meldemex.metroway.ui.MainActivity
import ir.meldemex.metroway.ui.dialogs.MyDialog
import ir.meldemex.metroway.ui.lines.StationModel
import ir.meldemex.metroway.ui.lines.StationRcAdapter
import ir.meldemex.metroway.ui.routing.RoutViewModel
import ir.meldemex.metroway.webService.JsonClasses.AdsType

class ShowRouteFrag : Fragment(), StationRcAdapter.StationClickListener {
    companion object {
        private const val TAG = "ShowRouteFrag"
    }

    private var _binding: FragShowRouteBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has nulled the backing field.
     */
    private val binding get() = _binding!!


    private var adsPlayerRoute: AdsPlayer? = null



    private val localDb: DbHandler by lazy { DbHandler(javaClass.simpleName) }
    /**
     * Filled by setupHelpButton and read by the help dialog when it is opened, so it always
     * reflects the latest route.
     */
    private val changeList = arrayListOf<HelpRouteModel>()
    private val routModelView: RoutViewModel by activityViewModels()
    /**
     * Must be set before showRout runs, since the time calculation and the station lookups both
     * branch on it.
     */
    private var isMetro = true
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragShowRouteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads index 1 as the first real station, so the list needs at least two entries; index 0
        // is used only for its desc.
        routModelView.routeList.observe(viewLifecycleOwner) { stations ->
            isMetro = !stations[1].isBrt
            val titleField = getString(R.string.menu_routing_rote)
            (requireActivity() as MainActivity).setTitle(titleField)
            showRout(stations)
            // The map button gets a click handler only for BRT routes; for metro routes it is
            // hidden.
            if (!isMetro) {
                binding.showOnMapBtn.setOnClickListener {
                    val action =
                        ShowRouteFragDirections.actionShowRouteFragToRouteMapFrag(titleField)
                    findNavController().navigate(action)
                }
            } else binding.showOnMapBtn.visibility = View.GONE
        }
        adsPlayerRoute = AdsPlayer(binding.adsRoute.root, AdsType.route)
        adsPlayerRoute?.show()
    }

    private fun showRout(data: List<StationModel>) {
        binding.routingRc.setLayoutManager(
            LinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false
            )
        )
        binding.routingRc.isNestedScrollingEnabled = false
        binding.routingRc.layoutAnimation =
            AnimationUtils.loadLayoutAnimation(context, R.anim.rc_slide_up)
        binding.routingRc.setHasFixedSize(true)
        binding.routingRc.isNestedScrollingEnabled = false
        binding.routingRc.adapter = StationRcAdapter(data, this)
        Log.d("routing", "showRout")
        // The start label takes index 1, not index 0, matching the mode check above.
        binding.startSpotTxt.text = data[1].name
        binding.endSpotTxt.text = data.last().name
        binding.timeRouteTxt.text = String.format(
            getString(R.string.in_minutes),
            RouteTimeCalculator.calcTime(data, isMetro)
        )
        setupHelpButton(data)
    }

    private fun setupHelpButton(data: List<StationModel>) {
        // Cleared first so a repeated emission of the route list does not pile up duplicate
        // entries.
        changeList.clear()
        data.forEachIndexed { index, item ->
            if (item.type == StationRcAdapter.ViewType.ChaneLine) {
                // A change-line row at either end has no neighbour on one side, so it is skipped.
                // For rows [header, A, change, B], the change at index 2 yields (A's name, B's
                // parent_number, the change's desc).
                if (index != 0 && index != data.lastIndex) {
                    // The parent_number comes from the station after the change, looked up in the
                    // table for the current mode.
                    val parent = if (isMetro)
                        localDb.getMetroStationById(data[index + 1].id)!!.parent_number
                    else localDb.getBrtStationById(data[index + 1].id)!!.parent_number
                    changeList.add(
                        HelpRouteModel(
                            data[index - 1].name,
                            parent,
                            item.desc
                        )
                    )
                }
            }
        }
        binding.helpRouteCard.setOnClickListener {
            // A new ListView and dialog are built on every click, so each opening shows the
            // current changeList.
            val view = layoutInflater.inflate(R.layout.layout_help_routing, null) as ListView
            view.divider = null
            view.adapter = HelpRouteLVAdapter(
                isMetro,
                data[1].name,
                data[0].desc,
                data.last().name,
                changeList
            )
            MyDialog.newInstance().apply {
                setMyView(this@ShowRouteFrag.getString(R.string.help_route), view)
                showNow(this@ShowRouteFrag.parentFragmentManager, "helpRoute")
            }
        }
    }

    override fun onPause() {
        super.onPause()
        adsPlayerRoute?.pause()
    }

    override fun onDestroy() {
        // Closed here rather than in onDestroyView, so the lazily opened handle survives view
        // recreation within the same fragment instance.
        localDb.closeDB()
        super.onDestroy()
    }

    override fun onTop10Click(stationId: Int) {
        val adsStationDB = arrayListOf<RouteAdsModel>()
        // The tapped id is mapped to a main id in the table for the current mode before ads are
        // fetched for it.
        val stationMainId =
            if (isMetro) localDb.getMetroStationMainId(stationId)
            else localDb.getBrtStationMainId(stationId)
        val listDB = localDb.getAdsStationList(stationMainId)
        Log.d(TAG, "ads list main ID: $stationMainId")
        Log.d(TAG, "ads list DB: $listDB")
        listDB.forEach { item ->
            adsStationDB.add(
                RouteAdsModel(
                    item.title, item.desc, item.banner_link, item.target_link
                )
            )
        }
        Log.d(TAG, "ads list: $adsStationDB")

        // An empty ads list still opens the dialog, just with no rows.
        val view = layoutInflater.inflate(R.layout.layout_help_routing, null) as ListView
        view.divider = null
        view.adapter = RouteAdsLVAdapter(adsStationDB)
        MyDialog.newInstance().apply {
            setMyView(this@ShowRouteFrag.getString(R.string.route_ads), view)
            showNow(this@ShowRouteFrag.parentFragmentManager, "routeAds")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped here so the fragment does not hold the destroyed view tree, nor does its ads player.
        _binding = null
        adsPlayerRoute = null
    }
}
