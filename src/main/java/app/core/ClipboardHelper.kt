/*
 * Copies labelled plain text to the system clipboard through the ClipboardManager fetched once at
 * construction.
 */
package app.core

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.core.content.ContextCompat

class ClipboardHelper(context: Context) : ClipboardWriter {

    /**
     * The !! throws at construction if the service is unavailable.
     */
    private val clipboardManager: ClipboardManager =
        ContextCompat.getSystemService(context, ClipboardManager::class.java)!!

    override fun copyToClipboard(label: String, text: String) {
        val clip = ClipData.newPlainText(label, text)
        clipboardManager.setPrimaryClip(clip)
    }
}
