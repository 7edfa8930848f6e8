package com.zenlalin.sunamiandroid.utils.files

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.zenlalin.sunamiandroid.BuildConfig
import com.zenlalin.sunamiandroid.SunamiApp
import com.zenlalin.sunamiandroid.utils.Logger
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Files for the camera and gallery pickers: where a photo is written, how a picked image becomes a
 * local file, and how it is sent.
 */
object FilePickerHelper {
    private const val AUTHORITY = "${BuildConfig.APPLICATION_ID}.fileprovider"
    private const val IMAGES_DIR = "images"
    private const val MAX_IMAGE_SIDE = 1600
    private const val JPEG_QUALITY = 85

    /** A new empty file for an image: in the cache when [isTemporary], else in the app's files. */
    fun getImageFile(isTemporary: Boolean): File {
        val context = SunamiApp.instance
        val dir = File(if (isTemporary) context.cacheDir else context.filesDir, IMAGES_DIR).apply { mkdirs() }
        // createTempFile adds a unique part after the prefix, so two calls in the same millisecond
        // don't collide. The file already exists, empty, when it is returned.
        return File.createTempFile("IMG_${System.currentTimeMillis()}_", ".jpg", dir)
    }

    /** Asks the camera app to write a photo into [file]; the result comes to the fragment with [requestCode]. */
    fun pickImageFromCamera(fragment: Fragment, file: File, requestCode: Int) {
        // getUriForFile throws IllegalArgumentException unless the file lies in a path the
        // FileProvider for AUTHORITY declares.
        val uri = FileProvider.getUriForFile(fragment.requireContext(), AUTHORITY, file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        fragment.startActivityForResult(intent, requestCode)
    }

    /**
     * A readable file path for a picked image: the file itself for a file uri, otherwise the
     * content is copied into a temporary file. Null when it can't be read.
     */
    fun getSmartFilePath(context: Context, uri: Uri): String? {
        // A uri without a scheme is taken as a plain path.
        if (uri.scheme == null || uri.scheme == "file") return uri.path
        return try {
            val target = getImageFile(true)
            context.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(target).use { input.copyTo(it) }
            } ?: return null
            target.absolutePath
        } catch (e: IOException) {
            Logger.printStackTrace(e)
            null
        }
    }

    /**
     * Decodes the image at [uri] and writes it as a JPEG no larger than MAX_IMAGE_SIDE into a new
     * temporary file. Null when the file is not an image.
     */
    fun checkIsImageValidAndCompress(fragment: Fragment, uri: Uri): File? {
        // The uri's path is read as a file path, so only file or scheme-less uris work here.
        val path = uri.path ?: return null
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var sampleSize = 1
        // Halve until the longer side fits. A 4000x3000 image gets sampleSize 4 (2000 is still
        // above 1600) and decodes as 1000x750.
        while (maxOf(bounds.outWidth, bounds.outHeight) / sampleSize > MAX_IMAGE_SIDE) sampleSize *= 2
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sampleSize })
            ?: return null
        return try {
            getImageFile(true).also { file ->
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
            }
        } catch (e: IOException) {
            Logger.printStackTrace(e)
            null
        } finally {
            // Recycled whether the write succeeded or not; the bitmap is never returned.
            bitmap.recycle()
        }
    }

    fun removeFile(uri: Uri) {
        uri.path?.let { removeFile(File(it)) }
    }

    fun removeFile(file: File) {
        // A file that is already gone counts as removed; only a failed delete is logged.
        if (file.exists() && !file.delete()) Logger.e(javaClass.simpleName, "Can't delete ${file.absolutePath}")
    }

    /** The file as the multipart form field [name]. */
    fun getMultipartFromFileUri(file: File, name: String): MultipartBody.Part =
        MultipartBody.Part.createFormData(name, file.name, RequestBody.create(MediaType.parse("image/jpeg"), file))
}
