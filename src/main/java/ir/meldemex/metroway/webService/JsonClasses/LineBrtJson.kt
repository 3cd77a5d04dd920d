/*
 * Gson model of one BRT line, where parentLine is nullable, so a missing or null parent_line key
 * yields null.
 */
package ir.meldemex.metroway.webService.JsonClasses

import com.google.gson.annotations.SerializedName

data class LineBrtJson(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("color")
    val color: String,
    @SerializedName("line_number")
    val lineNumber: Int,
    @SerializedName("parent_line")
    val parentLine: Int?
)
