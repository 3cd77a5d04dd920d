/*
 * Realm model for one ad tied to a station through station_id, keyed by id, with the title and
 * description shown in the route screen's station ads dialog.
 */
package ir.meldemex.metroway.dataBase

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class AdsStationDB(
    @PrimaryKey
    var id: Int = 0,
    var banner_link: String = "",
    var target_link: String = "",
    var title: String = "",
    var desc: String = "",
    var station_id: Int = 0,
    var type: Boolean = false
) : RealmObject()
