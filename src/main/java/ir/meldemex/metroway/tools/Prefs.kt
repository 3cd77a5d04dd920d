/*
 * The app's one SharedPreferences file, read through getPrefs and written through the editor that
 * setPrefs returns; callers still call apply or commit on it. The forms without a context use the
 * application context from CoreHelper.
 */
package ir.meldemex.metroway.tools

import android.content.Context
import android.content.SharedPreferences

const val PREFS_NAME = "metroway_prefs"

fun getPrefs(context: Context): SharedPreferences =
    context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

fun getPrefs(): SharedPreferences = getPrefs(CoreHelper.contextGetter())

// Renamed on the JVM only: it would otherwise clash with getPrefs(context).
@JvmName("getPrefsOf")
fun Context.getPrefs(): SharedPreferences = getPrefs(this)

fun setPrefs(): SharedPreferences.Editor = getPrefs().edit()

fun Context.setPrefs(): SharedPreferences.Editor = getPrefs(this).edit()
