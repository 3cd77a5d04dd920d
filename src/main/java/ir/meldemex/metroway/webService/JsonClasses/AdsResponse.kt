/*
 * Gson wrapper that reads the ads_list array into AdsJson items.
 */
package ir.meldemex.metroway.webService.JsonClasses

import com.google.gson.annotations.SerializedName

data class AdsResponse(
    @SerializedName("ads_list")
    val ads: List<AdsJson>
)
