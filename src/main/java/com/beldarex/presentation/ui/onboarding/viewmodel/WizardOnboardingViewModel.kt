/*
 * Supplies the wizard onboarding content from WizardOnboardingDelegate and records the user's
 * acknowledgement. At construction, video content is held back until its player reports ready,
 * while any other content is published at once; a view analytics event follows. onAcknowledged
 * acts once per instance: it marks the onboarding as shown in CorePreferencesManager, fires
 * finishOnboarding for observers and sends a click event.
 */
package com.beldarex.presentation.ui.onboarding.viewmodel

import androidx.lifecycle.MutableLiveData

import com.beldarex.analytics.EventSender
import com.beldarex.analytics.event.notification.ClickedOnNotificationEvent
import com.beldarex.analytics.event.notification.CoreEventCta
import com.beldarex.analytics.event.notification.CoreEventNotificationName
import com.beldarex.analytics.event.notification.ViewNotificationEvent
import com.beldarex.data.preferences.CorePreferencesManager
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseViewModel
import com.beldarex.presentation.ui.onboarding.WizardOnboardingContent
import com.beldarex.presentation.ui.onboarding.WizardOnboardingDelegate
import com.google.android.exoplayer2.Player

import java.util.concurrent.atomic.AtomicBoolean

internal class WizardOnboardingViewModel(
    private val wizardOnboardingDelegate: WizardOnboardingDelegate,
    private val corePreferencesManager: CorePreferencesManager,
    private val analyticEventSender: EventSender
) : BaseViewModel() {

    val finishOnboarding = ActionLiveData()
    val content = MutableLiveData<WizardOnboardingContent>(WizardOnboardingContent.NoContent)

    /**
     * Guards onAcknowledged, which both the sheet's button and its dismissal call; AtomicBoolean
     * makes the check and the set one step.
     */
    private val acknowledged = AtomicBoolean(false)

    private val playerEventListener = object : Player.Listener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // Content is read from the delegate again and published only when the player is ready,
            // so observers see NoContent while the video buffers.
            if (playbackState == Player.STATE_READY) {
                content.value = wizardOnboardingDelegate.content
            }
        }
    }

    init {
        when (val wizardContent = wizardOnboardingDelegate.content) {
            is WizardOnboardingContent.VideoContent -> {
                // initializePlayer sets the source and repeats it all.
                // The listener is added but never removed here; it keeps updating content on every
                // later STATE_READY, e.g. each loop.
                wizardContent.exoPlayerManager.initializePlayer(wizardContent.url)?.apply {
                    addListener(playerEventListener)
                    prepare()
                }
                // Playback is started even when initializePlayer returned null; in that case no
                // listener was attached and content stays NoContent.
                wizardContent.exoPlayerManager.startPlay()
            }
            else -> {
                content.value = wizardContent
            }
        }

        analyticEventSender.send(
            ViewNotificationEvent(
                notificationName = CoreEventNotificationName.ONBOARDING_MESSAGE,
                location = CREATION_FLOW
            )
        )
    }

    fun onAcknowledged() {
        // getAndSet returns the previous value: the first call sees false and goes on, and every
        // later call sees true and returns with no side effects.
        if (acknowledged.getAndSet(true)) {
            return
        }
        // Records the onboarding as shown before observers are notified through finishOnboarding.
        corePreferencesManager.getAndSet(CorePreferencesManager.Key.WIZARD_ONBOARDING_SHOWN, true)
        finishOnboarding.sendAction()
        analyticEventSender.send(
            ClickedOnNotificationEvent(
                notificationName = CoreEventNotificationName.ONBOARDING_MESSAGE,
                location = CREATION_FLOW,
                cta = CoreEventCta.GET_STARTED.value
            )
        )
    }

    companion object {
        private const val CREATION_FLOW = "creation_flow"
    }
}
