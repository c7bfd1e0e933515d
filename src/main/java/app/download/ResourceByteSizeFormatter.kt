package app.download

import android.content.Context
import android.text.format.Formatter

/** Formats sizes with the platform's short file size format in the app's locale. */
class ResourceByteSizeFormatter(private val applicationContext: Context) : ByteSizeFormatter {

    override fun format(bytes: Long): String = Formatter.formatShortFileSize(applicationContext, bytes)
}
