/*
 * Plays the stored ads of one AdsType in an ad card (the root of layout_ads_card): show reads them
 * from the database and puts their banners into the card's image one after another, and pause
 * stops the cycling. A tap on the card opens the target link of the banner on screen. With no
 * stored ads the card is hidden.
 */
package ir.meldemex.metroway.tools

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import ir.meldemex.metroway.R
import ir.meldemex.metroway.dataBase.DbHandler
import ir.meldemex.metroway.databinding.LayoutAdsCardBinding
import ir.meldemex.metroway.webService.JsonClasses.AdsType

class AdsPlayer(view: View, private val type: AdsType) {

    companion object {
        /** How long each banner stays on screen before the next one. */
        private const val BANNER_TIME_MS = 5000L
    }

    private val binding = LayoutAdsCardBinding.bind(view)
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Banner and target links copied out of the database, so they stay readable after the handler
     * that read them is closed.
     */
    private var ads: List<Pair<String, String>> = emptyList()
    private var current = 0

    private val nextBanner = object : Runnable {
        override fun run() {
            current = (current + 1) % ads.size
            showBanner()
            handler.postDelayed(this, BANNER_TIME_MS)
        }
    }

    init {
        binding.root.setOnClickListener {
            if (ads.isEmpty()) return@setOnClickListener
            try {
                val i = Intent(Intent.ACTION_VIEW, Uri.parse(ads[current].second))
                binding.root.context.startActivity(i)
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    /**
     * Reads the ads again on every call and starts from the first one; a single ad is shown
     * without cycling.
     */
    fun show() {
        handler.removeCallbacks(nextBanner)
        val db = DbHandler(javaClass.simpleName)
        ads = db.getAdsList(type).map { Pair(it.banner_link, it.target_link) }
        db.closeDB()

        if (ads.isEmpty()) {
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE
        current = 0
        showBanner()
        if (ads.size > 1) handler.postDelayed(nextBanner, BANNER_TIME_MS)
    }

    fun pause() {
        handler.removeCallbacks(nextBanner)
    }

    private fun showBanner() {
        Glide.with(binding.adsIm)
            .load(ads[current].first)
            .centerCrop()
            .transition(DrawableTransitionOptions.withCrossFade())
            .placeholder(R.drawable.ic_image_blank)
            .error(R.drawable.ic_broken_image)
            .into(binding.adsIm)
    }
}
