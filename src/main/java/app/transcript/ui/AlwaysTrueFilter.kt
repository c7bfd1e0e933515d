/*
 * Entry predicate that returns true for every entry, keeping all of them.
 */
package app.transcript.ui

import model.Entry

object AlwaysTrueFilter : Function1<Entry, Boolean> {
    override fun invoke(entry: Entry): Boolean {
        return true
    }
}
