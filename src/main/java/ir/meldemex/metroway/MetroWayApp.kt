/*
 * The application class that the manifest names. It hands the application context to CoreHelper
 * and opens the default Realm, which a first start fills from the bundled network data
 * (metroway.realm in assets, data version 10, the version the stored part versions default to).
 * A language chosen on an earlier run is applied here, before any screen is built, so the first
 * activity needs no recreation for it.
 */
package ir.meldemex.metroway

import android.app.Application
import io.realm.Realm
import io.realm.RealmConfiguration
import ir.meldemex.metroway.tools.CoreHelper
import ir.meldemex.metroway.tools.Language
import java.lang.ref.WeakReference

class MetroWayApp : Application() {
    override fun onCreate() {
        super.onCreate()
        CoreHelper.contextGetter = { applicationContext }
        Language(WeakReference(this)).selectLanguage()
        Realm.init(this)
        Realm.setDefaultConfiguration(
            RealmConfiguration.Builder().assetFile("metroway.realm").build()
        )
    }
}
