/*
 * Downloads an image from a web address, saves it as a PNG in the app's cache, and opens the
 * system share chooser for it. The three steps run in a fixed order: onPreExecute shows a blocking
 * dialog on the UI thread, doInBackground does the download and file work off it, and
 * onPostExecute closes the dialog and starts the share. The context is held weakly, so if it is
 * gone before the file step, no uri is made and nothing is shared.
 */
package unnamed

import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.ContentValues.TAG
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.util.Log

import androidx.core.content.FileProvider

import com.bellevo.hdwallpapers.R

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL

internal class ShareImageTask(context: Context) :
    AsyncTask<String?, Void?, Uri?>() {
    var progressDialog: ProgressDialog? = null
    /**
     * Each use calls get() again, because the context may be cleared between steps.
     */
    val contextRef: WeakReference<Context> = WeakReference(context)

    override fun doInBackground(vararg params: String?): Uri? {
        val url: URL
        val connection: HttpURLConnection

        // Only the first argument is read, as the image address.
        url = URL(params[0])
        connection = url.openConnection() as HttpURLConnection
        // A failed download or data that is no image leaves the uri null: the dialog is dismissed
        // and nothing is shared.
        val bmp: Bitmap = try {
            connection.setDoInput(true)
            connection.connect()
            val input: InputStream = connection.getInputStream()
            input.use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            null
        } finally {
            // Runs after decoding has used up the stream, so the connection is closed on success
            // and on error alike.
            connection.disconnect()
        } ?: return null
        // If the context is gone, the parent is null and "images" becomes a relative path, but the
        // null check below still leaves the uri null.
        val sharedDir: File = File(contextRef.get()?.getCacheDir(), "images")
        var uri: Uri? = null
        try {
            sharedDir.mkdirs()
            // Save image to the internal cache directory
            val shared: File = File(sharedDir, "shared_image.png")
            val fos: FileOutputStream = FileOutputStream(shared)
            fos.use {
                // PNG is lossless, so the quality value 90 has no effect.
                bmp.compress(Bitmap.CompressFormat.PNG, 90, fos)
                fos.flush()
            }
            if (contextRef.get() != null) {
                // The authority is the package name plus ".fileprovider", and it must match the
                // app's declared FileProvider.
                uri = FileProvider.getUriForFile(
                    contextRef.get()!!,
                    contextRef.get()?.packageName + ".fileprovider",
                    shared
                )
            }

        } catch (e: IOException) {
            Log.d(
                TAG,
                "IOException while trying to write file for sharing: " + e.message
            )
        }
        return uri
    }

    override fun onPostExecute(uri: Uri?) {
        // Dismiss loader
        progressDialog?.dismiss()
        if (uri != null) {
            // Create the share intent and start the share activity
            val share: Intent = Intent(Intent.ACTION_SEND)
            share.setType("image/*")
            share.putExtra(Intent.EXTRA_STREAM, uri)
            // Show the standard Android share dialog
            try {
                contextRef.get()?.startActivity(
                    Intent.createChooser(
                        share,
                        "Share Image"
                    )
                )
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    override fun onPreExecute() {
        super.onPreExecute()
        // Show loader
        progressDialog = ProgressDialog(contextRef.get())
        progressDialog?.setMessage(contextRef.get()?.resources?.getString(R.string.please_wait))
        progressDialog?.setIndeterminate(false)
        progressDialog?.setCancelable(false)
        progressDialog?.show()
    }
}
