/*
 * Realm model for one metro station row, keyed by id. It has a sub_line number and no side or
 * alias. All constructor parameters have defaults, so Realm can create it with no arguments.
 */
package ir.meldemex.metroway.dataBase

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class StationsMetroDB constructor(
    _id : Int = 0,
    _name : String = "",
    _parent_number : Int = 0,
    _station_number : Int = 0,
    _sub_line : Int = 0,
    _intersection : Int = 0,
    _interval: Int = 0,
    _coordinates : String? = null,
    _cross_id: Int? = null
):RealmObject() {

    /**
     * Unique per station, so a saved station with the same id replaces the stored one.
     */
    @PrimaryKey
    var id : Int = _id

    var name : String = _name

    var parent_number : Int = _parent_number

    var station_number : Int = _station_number

    var sub_line : Int = _sub_line

    var intersection : Int = _intersection

    var interval : Int = _interval

    var coordinates : String? = _coordinates

    /**
     * Nullable and null by default.
     */
    var cross_id : Int? = _cross_id

}
