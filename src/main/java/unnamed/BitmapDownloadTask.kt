package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import java.net.HttpURLConnection
import java.net.URL

class BitmapDownloadTask(private val url: String,
                         private val onPrepare: () -> Unit,
                         private val onLoadComplete: (Bitmap) -> Unit): AsyncTask<Void, Void, Bitmap>() {

    /**
     * Runs off the main thread. onPrepare runs on the main thread before it, and onLoadComplete
     * runs there after it.
     */
    override fun doInBackground(vararg p0: Void?): Bitmap {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.doInput = true
        connection.connect()
        val input = connection.inputStream
        return BitmapFactory.decodeStream(input)
    }

    override fun onPostExecute(result: Bitmap) {
        super.onPostExecute(result)
        onLoadComplete(result)
    }

    override fun onPreExecute() {
        super.onPreExecute()
        onPrepare()
    }
}
