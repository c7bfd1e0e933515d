package app.core

/**
 * Puts plain text on the system clipboard.
 */
interface ClipboardWriter {
    fun copyToClipboard(label: String, text: String)
}
