/*
 * The application class that the manifest names. It hands the application context to CoreHelper
 * and opens the default Realm, which a first start fills from the bundled network data
 * (metroway.realm in assets, data version 10, the version the stored part versions default to).
 */
package ir.meldemex.metroway

import android.app.Application
import io.realm.Realm
import io.realm.RealmConfiguration
import ir.meldemex.metroway.tools.CoreHelper

class MetroWayApp : Application() {
    override fun onCreate() {
        super.onCreate()
        CoreHelper.contextGetter = { applicationContext }
        Realm.init(this)
        Realm.setDefaultConfiguration(
            RealmConfiguration.Builder().assetFile("metroway.realm").build()
        )
    }
}
