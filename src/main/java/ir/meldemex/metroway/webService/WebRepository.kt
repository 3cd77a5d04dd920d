/*
 * Holds one app-wide Retrofit client for the line, station, update and map endpoints and exposes
 * each as a suspend call. The client is built on the first call and kept for the life of the
 * process. It is set up like the one in WebHandler but is a separate instance.
 */
package ir.meldemex.metroway.webService

import ir.meldemex.metroway.BuildConfig
import ir.meldemex.metroway.webService.JsonClasses.LineBrtResponse
import ir.meldemex.metroway.webService.JsonClasses.LineMetroResponse
import ir.meldemex.metroway.webService.JsonClasses.StationBrtResponse
import ir.meldemex.metroway.webService.JsonClasses.StationMetroResponse
import ir.meldemex.metroway.webService.JsonClasses.UpdateJson
import ir.meldemex.metroway.webService.JsonClasses.UpdateJsonGetMap
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object WebRepository {
    val TAG = "WebRepository"

    /**
     * Adds the same version and Authorization headers to every request, so a header change must be
     * made both here and in WebHandler.
     */
    private val retrofit: Retrofit by lazy {
        val httpClient = OkHttpClient.Builder()
        val versionName = BuildConfig.VERSION_NAME
        // the "version" header carries only the part before the first dot
        val dotIndex = versionName.indexOf('.')
        httpClient.addInterceptor { chain: Interceptor.Chain ->
            val original: Request = chain.request()
            val request: Request = original.newBuilder()
                .addHeader("version", versionName.substring(0, dotIndex))
                .addHeader("Authorization", "AUTHORIZATION_KEY_PLACEHOLDER")
                .build()
            chain.proceed(request)
        }

        return@lazy Retrofit.Builder()
            .client(httpClient.build())
            .baseUrl("https://metroway-api.example/api/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    private val myInterface: WebInterfaces by lazy {
        return@lazy retrofit.create(WebInterfaces::class.java)
    }

    /**
     * Must be called from a coroutine; a non-2xx status comes back inside the Response, while a
     * network error is thrown as an exception.
     */
    suspend fun checkUpdateApi(): Response<UpdateJson> = myInterface.getUpdate()

    /**
     * Calls the update endpoint with the getMap flag and returns the raw Response for the caller
     * to check.
     */
    suspend fun getMapAddress(): Response<UpdateJsonGetMap> = myInterface.getMap()

    suspend fun getMetroLines(): Response<LineMetroResponse> = myInterface.getMetroLines()

    suspend fun getBrtLines(): Response<LineBrtResponse> = myInterface.getBrtLines()

    suspend fun getMetroStations(): Response<StationMetroResponse> = myInterface.getMetroStations()

    suspend fun getBrtStations(): Response<StationBrtResponse> = myInterface.getBrtStations()
}
