/*
 * Gson wrapper that reads the ads_list array into AdsStationJson items.
 */
package ir.meldemex.metroway.webService.JsonClasses

import com.google.gson.annotations.SerializedName

data class AdsStationResponse(@SerializedName("ads_list") val adsList: List<AdsStationJson>)
