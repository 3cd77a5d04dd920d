/*
 * Renders a mixed list of StationModel rows as station rows or change-line help rows in a
 * RecyclerView. getItemViewType returns each row's ViewType index, onCreateViewHolder inflates the
 * binding for that index, and onBindViewHolder casts the holder by the same index before calling
 * its setData. Both holder kinds report taps on their top-10 control to the optional
 * StationClickListener with the row's id. When there is no listener, station rows hide that
 * control.
 */
package ir.meldemex.metroway.ui.lines

import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ir.meldemex.metroway.R
import ir.meldemex.metroway.dataBase.SideEnum
import ir.meldemex.metroway.databinding.ItemRcChangeLineBinding
import ir.meldemex.metroway.databinding.ItemRcStationBinding

class StationRcAdapter(
    private val data: List<StationModel>,
    private val clickListener: StationClickListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * index is the integer that getItemViewType, onCreateViewHolder and onBindViewHolder share, so
     * each constant needs a distinct value.
     */
    enum class ViewType(val index: Int) {
        Station(0), ChaneLine(1)
    }

    interface StationClickListener {
        fun onTop10Click(stationId: Int)
    }

    inner class ViewHolderChangeLine(private val binding: ItemRcChangeLineBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The format string is read once per holder from its context and reused on every bind.
         */
        private val placeHolder = binding.root.context.getString(R.string.help_row_rc_station)

        fun setData(d: StationModel) {
            // d.desc fills the placeholder in the help_row_rc_station format string.
            binding.descChangeLineItem.text = String.format(placeHolder, d.desc)
            // The listener is replaced on every bind, so a tap reports the id of the row last
            // bound. With a null clickListener, the tap does nothing.
            binding.top10ChangeItemRc.setOnClickListener {
                clickListener?.onTop10Click(d.id)
            }


        }
    }

    inner class ViewHolderStation(private val binding: ItemRcStationBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun setData(d: StationModel) {

            Log.d("LOGG", "data at $adapterPosition: $d")

            // A BRT station crossing another line is shown with the metro badge
            if (d.crossId != null && d.isBrt) {
                binding.crossImItemRc.setImageResource(R.drawable.ic_metro)
                binding.crossItemRc.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.metro_bg
                    )
                )
            }
            // Any non-null crossId shows the cross badge, whether the row is BRT or not.
            binding.crossItemRc.visibility = if (d.crossId != null) View.VISIBLE else View.GONE
            binding.nameStationItem.text = d.name
            // side is read only for BRT rows. A null side clears the circle image, and BOTH shows
            // a plain circle. FORWARD and BACKWARD use the same down arrow, rotated by 0 or 180
            // degrees.
            if (d.isBrt) {
                when (d.side) {
                    null -> binding.circleItemRc.setImageDrawable(null)
                    SideEnum.BOTH -> binding.circleItemRc.setImageResource(R.drawable.circle)
                    SideEnum.FORWARD -> {
                        binding.circleItemRc.rotation=0f
                        binding.circleItemRc.setImageResource(R.drawable.ic_down_arrow)
                    }
                    SideEnum.BACKWARD -> {
                        binding.circleItemRc.rotation=180f
                        binding.circleItemRc.setImageResource(R.drawable.ic_down_arrow)
                    }
                }
            }
            // The tint applies to whatever image the circle holds. The row's color string must
            // parse with Color.parseColor.
            binding.circleItemRc.setColorFilter(Color.parseColor(d.color))
            // multiLine alone decides whether the change-line marker is shown.
            if (!d.multiLine) binding.changeLineStationItem.visibility =
                View.GONE else binding.changeLineStationItem.visibility = View.VISIBLE

            // clickListener is a private constructor val, so the non-null smart cast also holds
            // inside the click lambda.
            if (clickListener != null) {
                binding.top10ItemRc.visibility = View.VISIBLE
                binding.top10ItemRc.setOnClickListener {
                    clickListener.onTop10Click(d.id)
                }
            } else {
                binding.top10ItemRc.visibility = View.GONE
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context)
        // viewType is matched against the enum indexes. Any other value falls back to a station
        // holder.
        when {
            viewType == ViewType.Station.index -> {
                val binding: ItemRcStationBinding =
                    ItemRcStationBinding.inflate(layoutInflater, parent, false)
                return ViewHolderStation(binding)
            }

            viewType == ViewType.ChaneLine.index -> {
                val binding: ItemRcChangeLineBinding =
                    ItemRcChangeLineBinding.inflate(layoutInflater, parent, false)
                return ViewHolderChangeLine(binding)
            }

            else -> {
                val binding: ItemRcStationBinding =
                    ItemRcStationBinding.inflate(layoutInflater, parent, false)
                return ViewHolderStation(binding)
            }
        }

    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Example: a row whose type is ChaneLine returns 1, so onCreateViewHolder inflates
     * ItemRcChangeLineBinding for it.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].type.index
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast uses the holder's own itemViewType, which matches the class that
        // onCreateViewHolder built for that type. A type value outside the two indexes is left
        // unbound.
        when (holder.itemViewType) {
            ViewType.Station.index -> (holder as ViewHolderStation).setData(data[position])
            ViewType.ChaneLine.index -> (holder as ViewHolderChangeLine).setData(data[position])
        }


    }
}
