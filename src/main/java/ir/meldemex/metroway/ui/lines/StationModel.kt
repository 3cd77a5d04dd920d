/*
 * One row for StationRcAdapter. type picks the row layout, and the defaults describe a plain
 * single-line station with no crossing, side or description.
 */
package ir.meldemex.metroway.ui.lines

import ir.meldemex.metroway.dataBase.SideEnum

data class StationModel(
    val isBrt: Boolean,
    val id: Int,
    val name: String,
    val color: String,
    val crossId: Int? = null,
    val coordinate: String? = null,
    val multiLine: Boolean = false,
    val type: StationRcAdapter.ViewType = StationRcAdapter.ViewType.Station,
    val desc: String = "",
    val side: SideEnum? = null

)
