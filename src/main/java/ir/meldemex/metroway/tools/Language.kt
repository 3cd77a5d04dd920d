/*
 * Stores the language the user chose ("en" or "fa") in the app's preferences and applies it: the
 * default Locale and the configuration of both the given context's resources and the
 * application's resources are switched to it, so texts loaded from then on come in that language.
 * An activity whose screens were already built in another language is recreated to rebuild them.
 */
package ir.meldemex.metroway.tools

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import java.lang.ref.WeakReference
import java.util.Locale

class Language(private val contextRef: WeakReference<Context>) {

    companion object {
        const val LANGUAGE_KEY = "SP_SETTINGS_language"
    }

    /**
     * True while no language has been stored, which is when the splash screen asks for one.
     */
    fun isLanguagePreset(): Boolean {
        val context = contextRef.get() ?: return false
        return !context.getPrefs().contains(LANGUAGE_KEY)
    }

    fun updateLanguage(code: String) {
        val context = contextRef.get() ?: return
        context.setPrefs().putString(LANGUAGE_KEY, code).apply()
    }

    /**
     * Does nothing while no language is stored. The activity is recreated when its resources
     * showed another language and the default Locale was another one too; after the recreation
     * the default already matches, so it never repeats. That is the case of a switch on the
     * settings screen and of the first choice: the splash does not wait for the answer, so by then
     * the activity's toolbar and drawer, and often the main menu, were built in the old language.
     * At a later start MetroWayApp has applied the stored language before any screen was built,
     * so the splash's call finds nothing to rebuild.
     */
    fun selectLanguage() {
        val context = contextRef.get() ?: return
        val code = context.getPrefs().getString(LANGUAGE_KEY, null) ?: return
        val locale = Locale(code)
        val changed = shownLanguage(context.resources) != locale.language &&
                Locale.getDefault().language != locale.language

        Locale.setDefault(locale)
        updateResources(context.resources, locale)
        updateResources(context.applicationContext.resources, locale)

        if (changed && context is Activity) context.recreate()
    }

    @Suppress("DEPRECATION")
    private fun shownLanguage(resources: Resources): String = resources.configuration.locale.language

    @Suppress("DEPRECATION")
    private fun updateResources(resources: Resources, locale: Locale) {
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
    }
}
