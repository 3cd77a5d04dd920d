/*
 * Downloads an image over HTTP on a background thread and saves it as a JPEG in the app's private
 * storage. The URL, directory and file name come from the constructor, not from the execute
 * params. getBitmap fetches and decodes the image, and doInBackground writes it and reports
 * success as a Boolean.
 */
package ir.meldemex.metroway.ui

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.util.Log
import ir.meldemex.metroway.tools.CoreHelper
import ir.meldemex.metroway.ui.UpdateViewModel.Companion.TAG
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

class DownloadImage(
    private val urlString: String,
    private val imageDir: String,
    private val imageName: String
) :
    AsyncTask<String, Void, Boolean>() {

    /**
     * Any exception while connecting or decoding is printed and yields null. A body that
     * decodeStream cannot read as an image also yields null.
     */
    private fun getBitmap(): Bitmap? {
        try {
            val url = URL(urlString)
            val connection = url.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            val input = connection.inputStream
            // Closing the stream releases the connection's socket.
            return input.use { BitmapFactory.decodeStream(it) }

        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }


    override fun doInBackground(vararg params: String?): Boolean {
        Log.d(TAG, "doInBackground: params: $urlString , $imageDir , $imageName")
        val bitmap = getBitmap()
        // Without a bitmap nothing is written and the task returns false.
        bitmap?.let { bmp ->
            try {

                val cw = ContextWrapper(CoreHelper.contextGetter.invoke())
                // private app directory named "app_" + imageDir
                val directory: File = cw.getDir(imageDir, Context.MODE_PRIVATE)
                Log.d(TAG, "glideImageSave: directory> $directory")
                val path = File(directory, imageName)
                // An existing file with the same name is overwritten.
                val fOut: OutputStream = FileOutputStream(path)
                // The Boolean from compress at quality 90 becomes the task's result. An exception
                // while saving is logged and falls through to false.
                val answer = bmp.compress(Bitmap.CompressFormat.JPEG, 90, fOut)
                Log.d(TAG, "doInBackground: compress ..")
                fOut.close()

                Log.i(TAG, "image saved? to >> $answer > ${path.absolutePath}")
                return answer

            } catch (e: Exception) {
                Log.i(TAG, "image save failed because-> \n${e.message}")
            }

        }
        return false
    }
}
