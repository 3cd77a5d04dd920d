/*
 * Direction values that StationsBrtDB.side_2 parses from its stored side string.
 */
package ir.meldemex.metroway.dataBase

enum class SideEnum {BOTH , FORWARD , BACKWARD}
