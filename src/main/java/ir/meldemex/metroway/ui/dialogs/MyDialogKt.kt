/*
 * Declares two file-private argument keys, param1 and param2.
 */
package ir.meldemex.metroway.ui.dialogs

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
