package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class BitmapDownloadTask(private val url: String,
                         private val onPrepare: () -> Unit,
                         private val onLoadComplete: (Bitmap?) -> Unit): AsyncTask<Void, Void, Bitmap?>() {

    /**
     * Runs off the main thread. onPrepare runs on the main thread before it, and onLoadComplete
     * runs there after it, with null when the image could not be downloaded or decoded.
     */
    override fun doInBackground(vararg p0: Void?): Bitmap? {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.doInput = true
            connection.connect()
            val input = connection.inputStream
            return input.use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            return null
        } finally {
            connection.disconnect()
        }
    }

    override fun onPostExecute(result: Bitmap?) {
        super.onPostExecute(result)
        onLoadComplete(result)
    }

    override fun onPreExecute() {
        super.onPreExecute()
        onPrepare()
    }
}
