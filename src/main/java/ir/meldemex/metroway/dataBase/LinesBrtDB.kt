/*
 * Realm model for one BRT line, keyed by id, with name, a hex color default, line_number and
 * optional parent_line.
 */
package ir.meldemex.metroway.dataBase

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class LinesBrtDB(
    @PrimaryKey
    var id: Int = 0,
    var name: String = "",
    var color: String = "#000000",
    var line_number: Int = 0,
    var parent_line: Int? = null
) : RealmObject()
