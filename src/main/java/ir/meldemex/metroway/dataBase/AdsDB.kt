/*
 * Realm model for one banner ad, keyed by id. type holds an AdsType name, which DbHandler matches
 * to pick the ads of one screen; WebHandler replaces the whole table from JSON.
 */
package ir.meldemex.metroway.dataBase

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class AdsDB(
    @PrimaryKey
    var id: Int = 0,
    var banner_link: String = "",
    var target_link: String = "",
    var type: String = ""
) : RealmObject()
