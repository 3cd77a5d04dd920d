/*
 * Wraps the metro_station_list JSON array as a list of StationMetroJson records.
 */
package ir.meldemex.metroway.webService.JsonClasses

import com.google.gson.annotations.SerializedName

data class StationMetroResponse(
        @field:SerializedName("metro_station_list") val stationMetros: List<StationMetroJson>
){

}
