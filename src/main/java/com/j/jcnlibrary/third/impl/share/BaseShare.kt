/*
 * Turns share inputs that may be web URLs into local resources for IShare implementations. Both
 * suspend helpers check the path with isHTTP. A URL is fetched with HttpApi's downloadFileFromNet,
 * then decoded into a Bitmap or written to a file under the public Pictures folder. Other paths go
 * to ImageUtil or are returned unchanged. Decode or save errors return null, but errors from the
 * download call itself propagate.
 */
package com.j.jcnlibrary.third.impl.share

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.text.TextUtils
import com.j.jcnlibrary.net.HttpApi
import com.j.jcnlibrary.third.inner.IShare
import com.j.jcnlibrary.utils.ImageUtil
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.util.Locale
import okhttp3.ResponseBody

abstract class BaseShare : IShare {

    suspend fun getBitmapPath(thumbPath: String?, isThumb: Boolean? = true): Bitmap? {
        return if (isHTTP(thumbPath)) {
            val api = HttpApi.getInstance().apiService
            val response: ResponseBody = api.downloadFileFromNet(thumbPath!!)
           return try {
               // response.use closes the body once decoding ends; decodeStream may return null,
               // which the !! below turns into an exception that yields null.
               var bmp = response.use { BitmapFactory.decodeStream(it.byteStream()) }
                // With isThumb true, the default, the bitmap is JPEG-encoded at quality 100 only
                // to measure its byte size, which imageZoom receives along with the 64f target.
                if(isThumb == true) {
                    val bos = ByteArrayOutputStream()
                    bmp!!.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                    bmp = ImageUtil.imageZoom(bmp, 64f, bos.toByteArray().size)
                }
                bmp
            } catch (e: Exception) {
                null
            }
        } else {
            ImageUtil.getDefaultScaledBmp(thumbPath)
        }
    }

    suspend fun getSaveFilePath(netPath: String?, suffix: String?): String? {
        return if (isHTTP(netPath)) {
            val api = HttpApi.getInstance().apiService
            val response: ResponseBody = api.downloadFileFromNet(netPath!!)
            try {
                saveFileLocally(response, suffix)
            } catch (e: Exception) {
                null
            }
        } else {
            netPath
        }
    }

    private fun saveFileLocally(response: ResponseBody, suffix: String?): String {
        // The name is the millisecond time plus the suffix: 123 and ".gif" give "123.gif".
        val fileName = "${System.currentTimeMillis()}$suffix"
        val storageDir =
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyAppGif")
        storageDir.mkdirs()

        val output = File(storageDir, fileName)
        try {
            val inputStream: InputStream = response.byteStream()
            response.use { output.outputStream().use { inputStream.copyTo(it) } }
            return output.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }

    }

    private fun isHTTP(url: String?): Boolean{
        if (TextUtils.isEmpty(url)) {
            return false
        }
        val lowerCaseUrl = url!!.lowercase(Locale.getDefault())
        return lowerCaseUrl.startsWith("http://") || lowerCaseUrl.startsWith("https://")
    }

}
