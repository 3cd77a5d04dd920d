/*
 * One ad's name, description, image URL and link target, Serializable for Intent extras.
 */
package ir.meldemex.metroway.ui.routing.output

import java.io.Serializable

data class RouteAdsModel(val name: String,val desc:String,val imgUrl: String,val targetUri: String) : Serializable
