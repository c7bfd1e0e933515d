/*
 * Declares the stored boolean flag keys and one call that returns a flag's old value while setting
 * a new one.
 */
package com.beldarex.data.preferences

internal interface CorePreferencesManager {
    enum class Key(val key: String) {
        TUTORIAL_TIMELINE_SHOWN("tutorial_timeline_was_shown"),
        WIZARD_ONBOARDING_SHOWN("wizard_onboarding_shown")
    }

    fun getAndSet(key: Key, value: Boolean): Boolean
}
