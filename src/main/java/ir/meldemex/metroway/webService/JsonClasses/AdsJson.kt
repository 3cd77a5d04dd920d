/*
 * Gson model of one ad that fills each property from the JSON key named in its annotation and
 * keeps type as raw text.
 */
package ir.meldemex.metroway.webService.JsonClasses

import com.google.gson.annotations.SerializedName

data class AdsJson(
    @SerializedName("id")
    val id: Int,
    @SerializedName("banner_link")
    val banner_link: String,
    @SerializedName("target_link")
    val target_link: String,
    @SerializedName("type")
    val type:String
)
