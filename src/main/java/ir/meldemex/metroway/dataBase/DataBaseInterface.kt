/*
 * Reports the end of an asynchronous database update: onSuccess after commit, onFail otherwise.
 */
package ir.meldemex.metroway.dataBase

interface DataBaseInterface {
    fun onSuccess()
    fun onFail()
}
