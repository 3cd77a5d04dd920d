/*
 * Carries the last_version number and compatibility flag that Gson decodes from JSON.
 */
package ir.meldemex.metroway.webService.JsonClasses

import com.google.gson.annotations.SerializedName

data class UpdateJson(
        @field:SerializedName("last_version") val last_version : Int,
        @field:SerializedName("compatibility") val compatibility : Boolean )
