/*
 * Singleton error cases for a failed draft rename, duplicate or delete.
 */
package com.beldarex.presentation.ui.creation.error

internal sealed class DraftError {
    object Rename : DraftError()
    object Duplicate : DraftError()
    object Delete : DraftError()
}
