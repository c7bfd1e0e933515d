// Stand-in for the keyboard-visibility library (net.yslibrary.android:keyboardvisibilityevent), which Maven
// Central does not serve here: the listener that hears when the soft keyboard opens or closes.
package net.yslibrary.android.keyboardvisibilityevent

interface KeyboardVisibilityEventListener {
    fun onVisibilityChanged(isOpen: Boolean)
}
