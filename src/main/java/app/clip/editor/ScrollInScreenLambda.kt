/*
 * Sends a scroll-in-screen analytics event based on the visibility and scroll reports it receives.
 * It keeps the view model's hasLoaded and isActive as the last reported visibility and scroll
 * flag.
 */
package app.clip.editor

import app.camera2.toCaptureEventsFlow
import app.camera2.toCaptureEventsLocation
import com.beldarex.presentation.ui.stage.viewmodel.global.ScrollInScreenEvent
import com.valrebex.create.capture.presentation.zalvalix.script.ScriptFragment

class ScrollInScreenLambda(
    private val scriptFragment: ScriptFragment,
) : (Boolean, Boolean) -> Unit {
    override fun invoke(
        isVisibleOnScreen: Boolean,
        hasScrolled: Boolean,
    ) {
        with(scriptFragment) {
            viewModel.apply {
                // The event fires only while visible, and then only on first becoming visible or
                // when the scroll flag changed. For example, (true,false) after (false,_) fires, a
                // repeated (true,false) does not, and a following (true,true) fires.
                if (isVisibleOnScreen && (!hasLoaded || isActive != hasScrolled)) {
                    analytics.trackEvent(
                        ScrollInScreenEvent(currentFlow.toCaptureEventsLocation(), toCaptureEventsFlow(currentFlow, null, sourceKey), hasScrolled),
                    )
                }
                // Both fields are written on every call, whether visible or not, so the next call
                // compares against this one.
                hasLoaded = isVisibleOnScreen
                isActive = hasScrolled
            }
        }
    }
}
