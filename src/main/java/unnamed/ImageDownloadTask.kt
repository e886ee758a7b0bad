/*
 * onPreExecute shows a non-cancelable ProgressDialog, and doInBackground decodes the URL in its
 * first argument into bitmap and writes it out. onPostExecute hands the result to callback and
 * then dismisses the dialog. isTemp selects the fixed name "temp", so each temporary save replaces
 * the previous one; other saves are named after the URL's last path segment. The context is held
 * only weakly, so the task doesn't keep it alive while the download runs.
 */
package unnamed

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.os.AsyncTask
import android.os.Environment
import android.util.Log
import com.bellevo.hdwallpapers.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads an image, re-encodes it as JPEG and writes it to a folder in external storage. The
 * callback gets the file, or null when the download or writing fails.
 */
class ImageDownloadTask(context: Context, private var isTemp: Boolean, private var callback: (File?) -> Unit) : AsyncTask<String, Void, File>() {

    private val contextRef = WeakReference(context)

    private var bitmap: Bitmap? = null
    private var progressDialog: ProgressDialog? = null

    override fun doInBackground(vararg strArr: String): File? {
        var file: File? = null
        var path: String
        val url = URL(strArr[0])
        val httpURLConnection = url.openConnection() as HttpURLConnection
        try {
            httpURLConnection.doInput = true
            httpURLConnection.connect()
            bitmap = httpURLConnection.inputStream.use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            httpURLConnection.disconnect()
        }
        // Nothing was downloaded or the data is no image: no file is written, and the callback gets null.
        if (bitmap == null) return null


        try {
            val externalStorageDir = Environment.getExternalStorageDirectory()
            val myDir = File("${externalStorageDir.absolutePath}/${contextRef.get()?.resources?.getString(R.string.saved_folder_name)}/")

            // Takes the text after the last '/' of the URL path: for /img/sea.jpg this gives
            // sea.jpg, so the saved name is Image__sea.jpg.
            var fileName = url.path.substring(url.path.lastIndexOf('/', url.path.lastIndex) + 1)

            myDir.mkdirs()
            val fname = if (isTemp) "temp" else "Image__$fileName"
            val imageFile = File(myDir, fname)

            val out = FileOutputStream(imageFile)

            out.use {
                // Quality 75 of 100; the JPEG replaces whatever format was downloaded.
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 75, out)
                out.flush()
            }
            // Asks the media scanner to index the new file so it shows up for other apps; the
            // listener only logs the path and URI it reports.
            MediaScannerConnection.scanFile(contextRef.get(), arrayOf(imageFile.toString()), null) { textPath, uri ->
                path = textPath
                Log.i("ExternalStorage", path)
                Log.i("ExternalStorage", "-> uri=$uri")
            }
            // Set only after writing succeeded; any exception above leaves file null.
            file = imageFile
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return file
    }

    override fun onPostExecute(file: File?) {
        callback(file)
        progressDialog?.dismiss()
    }

    override fun onPreExecute() {
        super.onPreExecute()
        progressDialog = ProgressDialog(contextRef.get())
        progressDialog?.setMessage(contextRef.get()?.resources?.getString(R.string.downloading))
        progressDialog?.isIndeterminate = false
        progressDialog?.setCancelable(false)
        progressDialog?.show()
    }
}
