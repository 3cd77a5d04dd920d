/*
 * Shows route advertisements as a ListView adapter, with one row per RouteAdsModel. Each row is
 * inflated fresh. Glide loads its image asynchronously, its text comes from the model, and a tap
 * on its card hands targetUri to whatever activity handles ACTION_VIEW.
 */
package ir.meldemex.metroway.ui.routing.output

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import ir.meldemex.metroway.R

open class RouteAdsLVAdapter(private val data: List<RouteAdsModel>) : BaseAdapter() {
    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): Any? {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(parent!!.context).inflate(R.layout.item_rc_route_ads,parent,false)
        val adsImg: ImageView = view.findViewById(R.id.route_ads_img)
        // The placeholder shows while loading and the broken-image drawable shows if the load
        // fails; the image is center-cropped and cross-fades in.
        Glide.with(parent.context)
            .load(data[position].imgUrl)
            .centerCrop()
            .transition(DrawableTransitionOptions.withCrossFade())
            .placeholder(R.drawable.ic_image_blank)
            .error(R.drawable.ic_broken_image)
            .into(adsImg)

        val ads_card: CardView = view.findViewById(R.id.route_ads_card)
        ads_card.setBackgroundResource(R.drawable.route_ads_bg)
        // Open the ad's target link; failures are ignored
        ads_card.setOnClickListener {
            try {
                val i = Intent(Intent.ACTION_VIEW)
                i.data =  Uri.parse(data[position].targetUri)
                parent.context.startActivity(i)
            }catch (e: Exception){}
        }

        val name_txt:TextView = view.findViewById(R.id.route_ads_name_txt)
        name_txt.text = data[position].name

        val desc_txt:TextView = view.findViewById(R.id.route_ads_desc_txt)
        desc_txt.text = data[position].desc

        // Only when there are more than 7 ads does the last row get 70 px of bottom padding; with
        // 8 ads, that row is position 7.
        if ((count>7) && position == count-1){
            val padding_bottom = 70
            view.setPadding(0,0,0,padding_bottom)
        }

        return view
    }


}
