/*
 * Callback pair WebHandler uses to report whether an ad download was stored.
 */
package ir.meldemex.metroway.webService

interface GetAdsInterface {
    fun onSuccess()
    fun onFailure()
}
