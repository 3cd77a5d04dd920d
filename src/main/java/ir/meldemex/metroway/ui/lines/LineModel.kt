/*
 * Serializable record of one metro line's name, color, number and subCount.
 */
package ir.meldemex.metroway.ui.lines

import java.io.Serializable

data class LineModel(
    val name: String,
    val color: String,
    val lineNumber: Int,
    val subCount: Int
) : Serializable
