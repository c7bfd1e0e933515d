/*
 * Detaches itself from the sign-in LiveData after a success or a failure, so a later result is not
 * handled by this instance. A null value leaves it attached. The image branch keeps no state and
 * loads each new URL it is given.
 */
package app.login2

import android.view.KeyEvent
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import logging.AppLogger
import com.bumptech.glide.Glide
import com.beldarex.domain.util.Result
import androidx.fragment.app.Fragment
import googlesignin.GoogleAccountPayload
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * Plays two roles selected by type. With 0 it handles Google sign-in results: target must be a
 * BaseAuthViewModel and extra a FragmentActivity. Any other value loads a URL into an ImageView for a
 * StageRenderingFragment. A mismatched type throws ClassCastException.
 */
class CallbackObserver(private val target: Any?, private val extra: KeyEvent.Callback, private val type: Int) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (type) {
            0 -> {
                val activity = target as BaseAuthViewModel
                val fragmentActivity = extra as FragmentActivity
                // A null result is only logged. The observer stays registered and waits for a real
                // value.
                val result = t as Result<GoogleAccountPayload>?
                if (result == null) {
                    AppLogger.debug("loginGoogle<RETURNED>")
                    return
                }
                if (result is Result.Success) {
                    val payload = result.value
                    // The sign-up flag is read now, at delivery, and not when sign-in was started.
                    val isSignUpFlow = activity.isSignUpPending()
                    val email = payload.email
                    val idToken = payload.idToken
                    AppLogger.debug("onGoogleDataReceived: email = [" + email + "]")
                    activity.launchWithProgress {
                        googleLoginCoroutine(activity, email, idToken, isSignUpFlow, fragmentActivity)
                    }
                    // Removal happens right after the login coroutine is launched, without waiting
                    // for it to finish.
                    val observer = activity.googleSignInObserver
                    if (observer != null) {
                        activity.googleSignInClient.signInResult().removeObserver(observer)
                    }
                    activity.googleSignInObserver = null
                }
                // The error branch runs whenever exceptionOrNull returns a value, independently of
                // the success check above.
                val error = result.exceptionOrNull()
                if (error != null) {
                    AppLogger.warn("loginGoogle failed, error = [" + error.message + "]")
                    val obs = activity.googleSignInObserver
                    // Code 200 is tracked only when an observer was still registered. With a null
                    // field no event is sent, though the field is still cleared.
                    if (obs != null) {
                        activity.trackAuthError(200)
                        activity.googleSignInClient.signInResult().removeObserver(obs)
                    }
                    activity.googleSignInObserver = null
                }
            }
            else -> {
                val fragment = target as Fragment
                val urlView = extra as ImageView
                // The rendering screen's thumbnail URL starts as null (no draft read yet): nothing
                // to load then.
                val url = t as String? ?: return
                // Each image fades in over 300 ms.
                val transition = DrawableTransitionOptions.withCrossFade(300)
                Glide.with(fragment).load(url).transition(transition).into(urlView)
            }
        }
    }
}
