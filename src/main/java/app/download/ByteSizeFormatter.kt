package app.download

/** Formats a file size in bytes for display, e.g. "5.2 MB". */
interface ByteSizeFormatter {

    fun format(bytes: Long): String
}
