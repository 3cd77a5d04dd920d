/*
 * Binds a fixed list of LineModel items into RecyclerView cards and reports taps through a
 * LineClickListener. onCreateViewHolder inflates one item binding per holder, and the holder's
 * init wires its click handlers once for its whole life. onBindViewHolder only calls setData,
 * which looks up the item by the holder's own adapterPosition rather than by the position
 * argument, so both must refer to the same row.
 */
package ir.meldemex.metroway.ui.lines

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ir.meldemex.metroway.databinding.ItemRcLinesBinding

class LineRCAdapter(
    private val data: List<LineModel>,
    private val clickListener: LineClickListener
) : RecyclerView.Adapter<LineRCAdapter.ViewHolder>() {


    interface LineClickListener {

        fun onLineClick(v: View, position: Int)
    }


    inner class ViewHolder(binding: ItemRcLinesBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val binding: ItemRcLinesBinding


        init {
            this.binding = binding
            // adapterPosition is read when the tap happens, so a recycled holder reports the row
            // it currently shows.
            binding.linesRcCard.setOnClickListener { v: View ->
                clickListener.onLineClick(
                    v,
                    adapterPosition
                )
            }
            // Tapping the line number badge behaves like tapping the whole card
            binding.lineNumberCardRc.setOnClickListener { view: View? ->
                binding.linesRcCard.performClick()
            }
        }

        /**
         * Example: a model with lineNumber 3 and name "A/B" shows "خط 3", start "A" and end "B".
         */
        fun setData() {
            val d: LineModel = data[adapterPosition]
            binding.linesNumberTextRc.text = String.format("خط %d", d.lineNumber)
            // Line name holds the start and end stations separated by "/"
            val ends: List<String> = d.name.split("/")
            binding.linesStartTextRc.text = ends[0]
            // With no "/" in the name, only the start text is set and the end text is not touched
            // here.
            if (ends.size > 1) {
                binding.linesEndTextRc.text = ends[1]
            }
            // The color string must be in a form Color.parseColor accepts, such as "#RRGGBB", or
            // it throws IllegalArgumentException.
            binding.lineNumberCardRc.setCardBackgroundColor(Color.parseColor(d.color))
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context)
        val binding: ItemRcLinesBinding = ItemRcLinesBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.setData()
    }
}
