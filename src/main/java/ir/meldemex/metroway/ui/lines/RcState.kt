/*
 * Enumerates three states: Lines, SubLines and Stations.
 */
package ir.meldemex.metroway.ui.lines

enum class RcState{
    Lines, SubLines, Stations
}
