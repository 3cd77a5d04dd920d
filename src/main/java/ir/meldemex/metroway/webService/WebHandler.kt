/*
 * Downloads the general ad list and the station ad list through Retrofit, converts each JSON item
 * into its database class, and hands the whole list to DbHandler as a Gson string. The Retrofit
 * client and the service proxy are built lazily on first use and then shared by both download
 * methods of this instance. Results reach the caller only through GetAdsInterface: onSuccess when
 * the DbHandler write reports success, and onFailure for a non-2xx reply, a network failure or a
 * failed write.
 */
package ir.meldemex.metroway.webService

import android.util.Log
import com.google.gson.Gson
import ir.meldemex.metroway.BuildConfig
import ir.meldemex.metroway.dataBase.AdsDB
import ir.meldemex.metroway.dataBase.AdsStationDB
import ir.meldemex.metroway.dataBase.DataBaseInterface
import ir.meldemex.metroway.dataBase.DbHandler
import ir.meldemex.metroway.webService.JsonClasses.AdsJson
import ir.meldemex.metroway.webService.JsonClasses.AdsResponse
import ir.meldemex.metroway.webService.JsonClasses.AdsStationJson
import ir.meldemex.metroway.webService.JsonClasses.AdsStationResponse
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class WebHandler  {
    val TAG = "WebHandler"

    /**
     * Every request passes through the interceptor, which adds a version header and an
     * Authorization header before it is sent.
     */
    private val retrofit: Retrofit by lazy {
        val httpClient = OkHttpClient.Builder()
        val versionName = BuildConfig.VERSION_NAME
        // the "version" header carries only the part before the first dot
        val dotIndex = versionName.indexOf('.')
        // For a version name "2.5.1", dotIndex is 1, so the version header sent is "2".
        httpClient.addInterceptor { chain: Interceptor.Chain ->
            val original: Request = chain.request()
            val request: Request = original.newBuilder()
                .addHeader("version", versionName.substring(0, dotIndex))
                .addHeader("Authorization", "AUTHORIZATION_KEY_PLACEHOLDER")
                .build()
            chain.proceed(request)
        }

        // Relative paths in WebInterfaces resolve against this base URL, and Gson maps the reply
        // bodies to the JsonClasses types.
        return@lazy Retrofit.Builder()
            .client(httpClient.build())
            .baseUrl("https://metroway-api.example/api/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Exposes the same lazily built client, so callers share its headers and base URL.
     */
    fun getClient(): Retrofit {
        return retrofit
    }

    /**
     * Created on the first call of getAds or getAdsStation, which forces the client above to be
     * built too.
     */
    private val myInterface: WebInterfaces by lazy {
        return@lazy retrofit.create(WebInterfaces::class.java)
    }

    fun getAds(listener: GetAdsInterface){
        val request = myInterface.getAds()
        Log.d(TAG, "getAdsList CALLED")
        // enqueue runs the call asynchronously, so getAds returns before any callback fires.
        request.enqueue(object : Callback<AdsResponse> {
            override fun onResponse(call: Call<AdsResponse>, response: Response<AdsResponse>) {
                // isSuccessful covers 2xx codes only; any other status goes straight to onFailure.
                if (response.isSuccessful){
                    Log.d(TAG, "getAdsList mapAddress => \n ${response.body()?.ads}")
                    val allAds = ArrayList<AdsJson>()
                    allAds.addAll(response.body()?.ads!!)

                    val adsDB = ArrayList<AdsDB>()
                    // Copies id, banner_link, target_link and type from each item, keeping the
                    // server order.
                    for (ad in allAds){
                        adsDB.add(AdsDB(
                            id = ad.id,
                            banner_link = ad.banner_link,
                            target_link = ad.target_link,
                            type = ad.type)
                        )
                    }

                    val dbHandler = DbHandler(javaClass.simpleName)
                    // The whole list goes to updateAds as one JSON array string, and the listener
                    // is settled only inside its callbacks.
                    dbHandler.updateAds(Gson().toJson(adsDB), object : DataBaseInterface{
                        override fun onSuccess() {
                            listener.onSuccess()
                        }

                        override fun onFail() {
                            listener.onFailure()
                        }
                    })
                    dbHandler.closeDB()
                    Log.d(TAG, "getAdsList saved => \n ${Gson().toJson(adsDB)}")
                } else listener.onFailure()
            }

            override fun onFailure(call: Call<AdsResponse>, t: Throwable) {
                Log.d(TAG, "getAdsList failed")
                listener.onFailure()
            }
        })
    }


    /**
     * Follows the same flow as getAds for station ads, but the listener may be omitted, in which
     * case no one is told the outcome.
     */
    fun getAdsStation(listener: GetAdsInterface? = null){
        val request = myInterface.getAdsStation()
        Log.d(TAG, "getAdsStation CALLED")
        request.enqueue(object : Callback<AdsStationResponse> {
            override fun onResponse(call: Call<AdsStationResponse>, response: Response<AdsStationResponse>) {
                if (response.isSuccessful){
                    Log.d(TAG, "getAdsStation mapAddress => \n ${response.body()?.adsList}")
                    val allAds = ArrayList<AdsStationJson>()
                    allAds.addAll(response.body()?.adsList!!)

                    val adsStationDB = ArrayList<AdsStationDB>()
                    for (ad in allAds){
                        // Copies seven fields, adding title, desc and station_id to the ones kept
                        // for general ads.
                        adsStationDB.add(AdsStationDB(
                            id = ad.id,
                            banner_link = ad.banner_link,
                            target_link = ad.target_link,
                            title = ad.title,
                            desc = ad.desc,
                            station_id = ad.station_id,
                            type = ad.type
                        ))
                    }

                    val dbHandler = DbHandler(javaClass.simpleName)
                    dbHandler.updateAdsStation(Gson().toJson(adsStationDB), object : DataBaseInterface{
                        override fun onSuccess() {
                            listener?.onSuccess()
                        }

                        override fun onFail() {
                            listener?.onFailure()
                        }
                    })
                    dbHandler.closeDB()
                    Log.d(TAG, "getAdsStation saved => \n ${Gson().toJson(adsStationDB)}")
                } else listener?.onFailure()
            }

            // Covers network errors and exceptions while building the request or reading the
            // reply; the Throwable itself is not logged.
            override fun onFailure(call: Call<AdsStationResponse>, t: Throwable) {
                Log.d(TAG, "getAdsStation failed")
                listener?.onFailure()
            }

        })
    }
}
