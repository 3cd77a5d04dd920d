/*
 * Stores the language the user chose ("en" or "fa") in the app's preferences and applies it: the
 * default Locale and the configuration of both the given context's resources and the
 * application's resources are switched to it, so texts loaded from then on come in that language.
 * Switching from one chosen language to another also recreates the activity, so the screen on
 * display is rebuilt in the new one.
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
     * The language that was stored when updateLanguage last ran on this instance; null when none
     * had been chosen yet.
     */
    private var previousCode: String? = null

    /**
     * True while no language has been stored, which is when the splash screen asks for one.
     */
    fun isLanguagePreset(): Boolean {
        val context = contextRef.get() ?: return false
        return !context.getPrefs().contains(LANGUAGE_KEY)
    }

    fun updateLanguage(code: String) {
        val context = contextRef.get() ?: return
        previousCode = context.getPrefs().getString(LANGUAGE_KEY, null)
        context.setPrefs().putString(LANGUAGE_KEY, code).apply()
    }

    /**
     * Does nothing while no language is stored. The first choice and the apply at launch need no
     * recreation: the splash screen calls this before it moves on, and the screens that follow are
     * built with the new configuration. A switch between two chosen languages (the settings
     * screen) recreates the activity.
     */
    fun selectLanguage() {
        val context = contextRef.get() ?: return
        val code = context.getPrefs().getString(LANGUAGE_KEY, null) ?: return
        val locale = Locale(code)

        Locale.setDefault(locale)
        updateResources(context.resources, locale)
        updateResources(context.applicationContext.resources, locale)

        val switched = previousCode != null && previousCode != code
        previousCode = code
        if (switched && context is Activity) context.recreate()
    }

    @Suppress("DEPRECATION")
    private fun updateResources(resources: Resources, locale: Locale) {
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
    }
}
