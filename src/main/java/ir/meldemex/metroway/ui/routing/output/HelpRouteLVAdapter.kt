/*
 * Builds the step-by-step guidance list for a route as a ListView adapter, deriving every row from
 * its position alone. Each row is inflated fresh, and its single TextView gets a formatted
 * instruction plus a trailing icon picked by the row's role. isMetro chooses between two string
 * families for the entry, change and exit rows. The change rows come from changeLines in order, so
 * the list reads top to bottom as the trip.
 */
package ir.meldemex.metroway.ui.routing.output

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import ir.meldemex.metroway.R

open class HelpRouteLVAdapter(private val isMetro:Boolean,private val firstStation: String,private val endStation: String,private val lastStation: String,private val changeLines: List<HelpRouteModel>) : BaseAdapter() {
    override fun getCount(): Int {
        // One entry row, one exit row and one arrival row wrap the change rows; for example, 2
        // changes give 5 rows: 0 entry, 1 and 2 changes, 3 exit, 4 arrival.
        return changeLines.size + 3
    }

    override fun getItem(position: Int): Any? {
        // No backing item exists, since getView builds every row from the constructor values and
        // the position.
        return null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    // Rows: entry station, one row per line change, exit station, arrival
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Throws if parent is null; convertView is not reused, so every call inflates a new row.
        val view = LayoutInflater.from(parent!!.context).inflate(R.layout.item_rc_help_route,parent,false)

        when {
            position==0 -> {
                val help_txt:String = if (isMetro) {
                    parent.context.getString(R.string.help_route_enter)
                }else {
                    parent.context.getString(R.string.help_route_enter_brt)
                }

                val routeTxt: TextView = view.findViewById(R.id.help_route_text_rc)
                // The entry format takes two arguments, the boarding station and endStation, in
                // that order.
                routeTxt.text  = String.format(help_txt, firstStation,endStation)
                routeTxt.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_enter_station,0)
            }
            // Position 0 is tested first, so with an empty changeLines the rows are 0 entry, 1
            // exit and 2 arrival, and the else branch is never reached.
            position == changeLines.size + 1 -> {

                val help_txt:String = if (isMetro) {
                    parent.context.getString(R.string.help_route_last)
                }else {
                    parent.context.getString(R.string.help_route_last_brt)
                }


                val routeTxt: TextView = view.findViewById(R.id.help_route_text_rc)
                routeTxt.text  = String.format(help_txt, lastStation)
                routeTxt.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_exit_station,0)
            }

            position == changeLines.size + 2 -> {

                val help_txt:String = parent.context.getString(R.string.help_route_end)

                val routeTxt: TextView = view.findViewById(R.id.help_route_text_rc)
                routeTxt.text  = help_txt
                routeTxt.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_arrive_station,0)
            }

            else -> {
                // Everything left is a position from 1 to changeLines.size, so only change rows
                // get here.
                val help_txt:String = if (isMetro) {
                    parent.context.getString(R.string.help_route_change)
                }else {
                    parent.context.getString(R.string.help_route_change_brt)
                }

                // Shifts past the entry row, so row 1 reads changeLines[0]; the format receives
                // the station left, the line number entered and the station entered.
                val item = changeLines[position-1]
                val routeTxt: TextView = view.findViewById(R.id.help_route_text_rc)
                routeTxt.text  = String.format(help_txt, item.exitStation,item.enterLine,item.enterStation)
                routeTxt.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_change,0)
            }
            }

        // Even and odd positions get different backgrounds, striping the list regardless of row
        // type.
        if(position%2==0)
            view.findViewById<TextView>(R.id.help_route_text_rc).setBackgroundColor(Color.parseColor("#FAFAFA"))
        else
            view.findViewById<TextView>(R.id.help_route_text_rc).setBackgroundColor(Color.parseColor("#ffffff"))
        return view
    }


}
