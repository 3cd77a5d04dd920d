/*
 * Holds one BRT station that Gson decodes from JSON, and each field is bound to a snake_case key
 * by its annotation.
 */
package ir.meldemex.metroway.webService.JsonClasses

import com.google.gson.annotations.SerializedName

/**
 * The key parent_number lands in lineNumber, while alias, coordinates and cross_id are nullable to
 * allow absent or null keys.
 */
data class StationBrtJson(
        @field:SerializedName("id") val id: Int,
        @field:SerializedName("name") val name: String,
        @field:SerializedName("parent_number") val lineNumber: Int,
        @field:SerializedName("station_number") var station_number: Int,
        @field:SerializedName("side") var side :String,
        @field:SerializedName("intersection") var intersection :Int,
        @field:SerializedName("alias") var alias :String?,
        @field:SerializedName("interval") var interval :Int,
        @field:SerializedName("coordinates") var coordinates :String?,
        @field:SerializedName("cross_id") var cross_id :Int?
      )
