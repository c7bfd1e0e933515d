package app.deprecation

import androidx.fragment.app.FragmentActivity

/**
 * An activity that can show the deprecation message; the message's dialog tells it when the user
 * dismisses the message.
 */
interface DeprecationMessageHost {

    fun asFragmentActivity(): FragmentActivity = this as FragmentActivity

    /** Goes on with the start that the message held back. */
    fun startSplashFlow() {}

    fun onDeprecationMessageDismissed() = startSplashFlow()
}
