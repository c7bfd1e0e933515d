package app.core

/**
 * Puts plain text on the system clipboard.
 */
interface ClipboardManager2 {
    fun copyToClipboard(label: String, text: String)
}
