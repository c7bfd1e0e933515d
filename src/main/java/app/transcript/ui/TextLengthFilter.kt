/*
 * Entry predicate that keeps only TEXT entries whose text has at least four characters.
 */
package app.transcript.ui

import model.Entry
import model.EntryType

object TextLengthFilter : Function1<Entry, Boolean> {
    override fun invoke(entry: Entry): Boolean {
        return entry.type == EntryType.TEXT &&
            entry.text.length >= 4
    }
}
