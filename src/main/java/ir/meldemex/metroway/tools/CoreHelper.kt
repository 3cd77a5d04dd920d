/*
 * Hands the application context to code that has no context of its own. MetroWayApp sets
 * contextGetter in onCreate, before any screen, view model or service can read it.
 */
package ir.meldemex.metroway.tools

import android.content.Context

object CoreHelper {
    lateinit var contextGetter: () -> Context
}
