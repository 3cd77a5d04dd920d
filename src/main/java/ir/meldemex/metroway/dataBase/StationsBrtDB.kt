/*
 * Realm model for one BRT station row, keyed by id. The direction is stored as a plain side string
 * and read as a SideEnum through sideEnum. All constructor parameters have defaults, which gives
 * Realm the no-argument constructor it needs.
 */
package ir.meldemex.metroway.dataBase

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass

open class StationsBrtDB constructor(
    _id : Int = 0,
    _name : String = "",
    _parent_number : Int = 0,
    _station_number : Int = 0,
    _side : String = "BOTH",
    _intersection : Int = 0,
    _alias : String? = null,
    _interval: Int = 0,
    _coordinates : String? = null,
    _cross_id : Int? = null
    ):RealmObject() {

    @PrimaryKey
    var id : Int = _id

    var name : String = _name

    var parent_number : Int = _parent_number

    var station_number : Int = _station_number

    /**
     * Defaults to "BOTH" and must match a SideEnum name, ignoring case, or sideEnum throws.
     */
    var side : String =_side

    var intersection : Int = _intersection

    var alias : String? = _alias

    var interval : Int = _interval

    var coordinates : String? = _coordinates

    var cross_id : Int? = _cross_id

    /**
     * Has no backing field, so Realm does not store it; each read parses side, e.g. "forward"
     * becomes FORWARD.
     */
    val sideEnum : SideEnum
    get() = SideEnum.valueOf(side.toUpperCase())

}
