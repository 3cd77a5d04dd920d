/*
 * Gson wrapper that reads the brt_line_list array into LineBrtJson items.
 */
package ir.meldemex.metroway.webService.JsonClasses

import com.google.gson.annotations.SerializedName

data class LineBrtResponse(
    @SerializedName("brt_line_list")
    val linesBrt: List<LineBrtJson>
)
