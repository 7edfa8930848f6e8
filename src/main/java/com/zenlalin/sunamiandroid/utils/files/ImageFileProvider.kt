package com.zenlalin.sunamiandroid.utils.files

import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import androidx.core.content.FileProvider
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import com.zenlalin.sunamiandroid.utils.Logger
import java.io.IOException

/**
 * A `FileProvider` subclass that enhances the files specific to images
 * (normally formatted `extensionless uris`)
 * with the `image` `mime type` and `extension`.
 */
class ImageFileProvider : FileProvider() {

    /**
     * Returns the mime type that goes along with the particular uri.
     */
    override fun getType(uri: Uri): String? {
        return try {
            // Reads only the image header from the file to detect its real format. If that read
            // throws IOException, the type from FileProvider is used instead.
            ParcelFileDescriptor.AutoCloseInputStream(openFile(uri, "r")).use { stream ->
                DefaultImageHeaderParser()
                        .getType(stream)
                        .toMime()
            }
        } catch (e: IOException) {
            Logger.printStackTrace(e)
            super.getType(uri)
        }
    }

    /**
     * Returns the suffix for the particular uri.
     */
    private fun getExtensionFromUri(uri: Uri): String {
        return try {
            ParcelFileDescriptor.AutoCloseInputStream(openFile(uri, "r")).use { stream ->
                DefaultImageHeaderParser()
                        .getType(stream)
                        .toExtension()
            }
        } catch (e: IOException) {
            // If the header cannot be read, ".jpeg" is assumed, the same as the fallback for
            // unrecognised types.
            Logger.printStackTrace(e)
            ".jpeg"
        }
    }

    // A helper function to correctly convert the image type to a mime type.
    private fun ImageHeaderParser.ImageType.toMime() = when (this) {
        ImageHeaderParser.ImageType.PNG,
        ImageHeaderParser.ImageType.PNG_A -> "image/png"

        ImageHeaderParser.ImageType.JPEG -> "image/jpeg"

        ImageHeaderParser.ImageType.GIF -> "image/gif"

        else -> "image/jpeg"
    }

    // A helper function to correctly convert the image type to an extension.
    private fun ImageHeaderParser.ImageType.toExtension() = when (this) {
        ImageHeaderParser.ImageType.PNG,
        ImageHeaderParser.ImageType.PNG_A -> ".png"

        ImageHeaderParser.ImageType.JPEG -> ".jpeg"

        ImageHeaderParser.ImageType.GIF -> ".gif"

        else -> ".jpeg"
    }

    /**
     * Returns a modified version of the cursor returned by `FileProvider.query(...)`
     * with the display name's extension matching the image type.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        var result: Cursor? = null
        try {
            result = super.query(uri, projection, selection, selectionArgs, sortOrder)
            // The cursor from super.query is cast to MatrixCursor and copied row for row, so the
            // copy does not depend on it. Closing the original in finally is then harmless, even
            // on the success path.
            return (result as MatrixCursor).copyCursorWithChangedDisplayName(uri)
        } finally {
            result?.close()
        }
    }

    // A helper function to create a copy of the original cursor
    // with the updated file type extension in its display name.
    private fun MatrixCursor.copyCursorWithChangedDisplayName(uri: Uri): MatrixCursor {
        val original = this
        return MatrixCursor(columnNames, count).apply {
            // Only the first row is copied. An empty cursor yields an empty copy with the same
            // columns.
            if (original.moveToFirst()) addRow(original.copyCurrentRowWithChangedDisplayName(uri))
        }
    }

    // A helper function to copy the display name and size of the current row
    // of the original cursor, with the updated file type extension in the display name.
    private fun MatrixCursor.copyCurrentRowWithChangedDisplayName(uri: Uri): Array<out Any?> {
        return columnNames
                .map { columnName ->
                    val columnIndex = getColumnIndexOrThrow(columnName)
                    when (columnName) {
                        OpenableColumns.DISPLAY_NAME -> {
                            val oldName = getString(columnIndex)
                            val newName = oldName.replaceExtension(getExtensionFromUri(uri))
                            newName.toString()
                        }
                        // Only DISPLAY_NAME and SIZE are carried over. filterNotNull drops every
                        // other column's placeholder.
                        OpenableColumns.SIZE -> getLong(columnIndex)
                        else -> null
                    }
                }
                .filterNotNull()
                .toTypedArray()
    }

    // A helper function to replace the filetype extension
    // of the original filename with the correct
    // (or at least more realistic) extension.
    private fun String.replaceExtension(ext: String): String {
        // Appends rather than replaces. "photo" with ".png" gives "photo.png", and "a.jpg" with
        // ".jpeg" gives "a.jpg.jpeg".
        return if (this.endsWith(ext)) this else this+ext
    }
}
