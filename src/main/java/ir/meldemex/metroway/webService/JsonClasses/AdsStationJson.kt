/*
 * Gson model of an ad tied to a station through station_id, with var fields so values can be
 * changed after parsing.
 */
package ir.meldemex.metroway.webService.JsonClasses

import com.google.gson.annotations.SerializedName

/**
 * Unlike AdsJson, type is a Boolean here, and expire_date stays an unparsed string.
 */
data class AdsStationJson(
    @SerializedName("id")
    var id: Int,
    @SerializedName("banner_link")
    var banner_link: String,
    @SerializedName("target_link")
    var target_link: String,
    @SerializedName("title")
    var title: String,
    @SerializedName("desc")
    var desc: String,
    @SerializedName("expire_date")
    var expire_date: String,
    @SerializedName("station_id")
    var station_id:Int,
    @SerializedName("type")
    var type:Boolean

)
