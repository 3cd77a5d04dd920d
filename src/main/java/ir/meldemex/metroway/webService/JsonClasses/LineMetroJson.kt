/*
 * Gson model of one metro line with the same fields as LineBrtJson plus a mutable sub_count, and
 * parentLine is null when parent_line is absent or null.
 */
package ir.meldemex.metroway.webService.JsonClasses

import com.google.gson.annotations.SerializedName

data class LineMetroJson(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("color")
    val color: String,
    @SerializedName("line_number")
    val lineNumber: Int,
    @SerializedName("sub_count")
    var sub_count: Int,
    @SerializedName("parent_line")
    val parentLine: Int?
)
