/*
 * Maps the JSON keys metro_map_address and brt_map_address onto mapAddressMetro and mapAddressBrt,
 * both non-null strings.
 */
package ir.meldemex.metroway.webService.JsonClasses

import com.google.gson.annotations.SerializedName

data class UpdateJsonGetMap(
        @field:SerializedName("metro_map_address") val mapAddressMetro: String,
        @field:SerializedName("brt_map_address") val mapAddressBrt: String
)
