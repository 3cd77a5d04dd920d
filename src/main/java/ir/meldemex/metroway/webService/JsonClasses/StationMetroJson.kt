/*
 * Holds one metro station that Gson decodes from JSON, shaped like the BRT record but with
 * sub_line in place of side and alias.
 */
package ir.meldemex.metroway.webService.JsonClasses

import com.google.gson.annotations.SerializedName

/**
 * The key parent_number lands in lineNumber, and only coordinates and cross_id are nullable here.
 */
data class StationMetroJson(
        @field:SerializedName("id") val id: Int,
        @field:SerializedName("name") val name: String,
        @field:SerializedName("parent_number") val lineNumber: Int,
        @field:SerializedName("station_number") var station_number: Int,
        @field:SerializedName("sub_line") var sub_line :Int,
        @field:SerializedName("intersection") var intersection :Int,
        @field:SerializedName("interval") var interval :Int,
        @field:SerializedName("coordinates") var coordinates :String?,
        @field:SerializedName("cross_id") var cross_id :Int?
)
