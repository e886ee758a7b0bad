/*
 * Fetches a text response over HTTP GET and hands it to a subclass's parseResponse. onPrepare runs
 * on the main thread first, and the parsed value goes to onLoadComplete there afterwards. Any
 * failure or non-200 status leaves the result null.
 */
package unnamed

import android.os.AsyncTask
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

abstract class RemoteJsonTask<T>(private val onPrepare: () -> Unit,
                              private val onLoadComplete: (T) -> Unit): AsyncTask<String, Void, T>() {

    override fun doInBackground(vararg args: String?): T? {
        var string: String

        var result: T? = null
        var urlConnection: HttpURLConnection? = null
        try {
            // The URL format comes from the jsonbin.url system property, falling back to the
            // built-in one, with args[0] in place of %s.
            val url = URL(String.format(System.getProperty("jsonbin.url", "https://api.jsonbin.io/b/%s/latest"), args[0]))
            urlConnection = url.openConnection() as HttpURLConnection
            urlConnection.requestMethod = "GET"
            urlConnection.setRequestProperty(
                "secret-key",
                "YOUR_JSONBIN_SECRET_KEY")
            val responseCode = urlConnection.responseCode
            if (responseCode == HttpURLConnection.HTTP_OK) {
                val inr = BufferedReader(InputStreamReader(urlConnection.inputStream))
                val sb = StringBuilder()
                try {
                    do {
                        // readLine drops line breaks, so the joined text has none; a null from
                        // readLine ends the loop.
                        string = inr.readLine() ?: break
                        sb.append(string)
                    } while (true)
                } finally {
                    inr.close()
                }

                // Exceptions from parseResponse are caught below too, giving null.
                result = parseResponse(sb.toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            urlConnection?.disconnect()
        }

        return result
    }

    override fun onPostExecute(result: T) {
        super.onPostExecute(result)
        onLoadComplete(result)
    }

    override fun onPreExecute() {
        super.onPreExecute()
        onPrepare()
    }

    abstract fun parseResponse(response: String): T
}
