/*
 * ValueSource whose value() returns the fixed number 1 on every call.
 */
package app.di

import preview.ValueSource

class constantProvider : ValueSource {
    override fun value(): Int {
        return 1
    }
}
