/*
 * Stores string key/value pairs in Realm under the JSON names key and value, one row per key.
 */
package ir.meldemex.metroway.dataBase

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class RoutingDB constructor(_key: String = "", _value: String = "") : RealmObject() {

    /**
     * Primary key, so saving an existing key replaces that row's value.
     */
    @PrimaryKey
    @SerializedName("key")
    var key :String = _key

    @SerializedName("value")
    var value:String = _value

}
