/*
 * One line change: the station left, the line entered (default 1) and the station entered.
 */
package ir.meldemex.metroway.ui.routing.output

import java.io.Serializable

data class HelpRouteModel(val exitStation: String,val enterLine:Int = 1,val enterStation: String) : Serializable
