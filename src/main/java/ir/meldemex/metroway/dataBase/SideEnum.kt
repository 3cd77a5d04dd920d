/*
 * Direction values that StationsBrtDB.sideEnum parses from its stored side string.
 */
package ir.meldemex.metroway.dataBase

enum class SideEnum {BOTH , FORWARD , BACKWARD}
