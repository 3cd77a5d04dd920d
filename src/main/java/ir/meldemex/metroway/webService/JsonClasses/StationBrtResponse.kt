/*
 * Wraps the brt_station_list JSON array as a list of StationBrtJson records.
 */
package ir.meldemex.metroway.webService.JsonClasses

import com.google.gson.annotations.SerializedName

data class StationBrtResponse(
        @field:SerializedName("brt_station_list") val stationsBrt: List<StationBrtJson>
){

}
