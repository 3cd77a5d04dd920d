/*
 * Declares the server endpoints as Retrofit GET methods. The map, update, line and station data
 * are fetched with suspend functions that return Response, while the two ad lists return Call
 * objects that WebHandler enqueues with callbacks.
 */
package ir.meldemex.metroway.webService

import ir.meldemex.metroway.webService.JsonClasses.AdsResponse
import ir.meldemex.metroway.webService.JsonClasses.AdsStationResponse
import ir.meldemex.metroway.webService.JsonClasses.LineBrtResponse
import ir.meldemex.metroway.webService.JsonClasses.LineMetroResponse
import ir.meldemex.metroway.webService.JsonClasses.StationBrtResponse
import ir.meldemex.metroway.webService.JsonClasses.StationMetroResponse
import ir.meldemex.metroway.webService.JsonClasses.UpdateJson
import ir.meldemex.metroway.webService.JsonClasses.UpdateJsonGetMap
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET

interface WebInterfaces {
    /**
     * No path has a leading slash, so each one resolves beneath the base URL's api/ segment.
     */
    @GET("update")
    suspend fun getUpdate(): Response<UpdateJson>

    /**
     * Calls the same update endpoint with a getMap query flag that has no value.
     */
    @GET("update?getMap")
    suspend fun getMap(): Response<UpdateJsonGetMap>

    @GET("getMetroLines")
    suspend fun getMetroLines(): Response<LineMetroResponse>

    @GET("getBrtLines")
    suspend fun getBrtLines(): Response<LineBrtResponse>

    @GET("getMetroStations")
    suspend fun getMetroStations(): Response<StationMetroResponse>

    @GET("getBrtStations")
    suspend fun getBrtStations(): Response<StationBrtResponse>

    @GET("getAds")
    fun getAds(): Call<AdsResponse>

    @GET("getStationAds")
    fun getAdsStation(): Call<AdsStationResponse>
}
