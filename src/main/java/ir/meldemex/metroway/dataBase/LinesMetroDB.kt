/*
 * Realm model for one metro line, like LinesBrtDB plus sub_count; DbHandler queries it by
 * line_number and replaces it wholesale from JSON.
 */
package ir.meldemex.metroway.dataBase

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class LinesMetroDB(
    @PrimaryKey
    var id: Int = 0,
    var name: String = "",
    var color: String = "#000000",
    var line_number: Int = 0,
    var sub_count: Int = 0,
    var parent_line: Int? = null
) : RealmObject()
