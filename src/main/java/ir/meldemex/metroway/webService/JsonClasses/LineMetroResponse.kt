/*
 * Gson wrapper that reads the metro_line_list array into LineMetroJson items.
 */
package ir.meldemex.metroway.webService.JsonClasses

import com.google.gson.annotations.SerializedName

data class LineMetroResponse(
    @SerializedName("metro_line_list")
    val linesMetro: List<LineMetroJson>
)
