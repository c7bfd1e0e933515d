// Stand-in for the keyboard-visibility library (net.yslibrary.android:keyboardvisibilityevent), which Maven
// Central does not serve here: the handle that undoes one registration.
package net.yslibrary.android.keyboardvisibilityevent

interface Unregistrar {
    fun unregister()
}
