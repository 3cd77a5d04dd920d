/*
 * Holds the one UpdateDialog of the app, so MainActivity, which shows it, and UpdateViewModel,
 * which has no fragment manager, act on the same instance.
 */
package ir.meldemex.metroway.tools

import ir.meldemex.metroway.ui.dialogs.UpdateDialog

// Renamed on the JVM only: its getter would otherwise clash with getUpdateDialog().
@get:JvmName("updateDialogInstance")
val updateDialog: UpdateDialog = UpdateDialog.newInstance()

fun getUpdateDialog(): UpdateDialog = updateDialog
