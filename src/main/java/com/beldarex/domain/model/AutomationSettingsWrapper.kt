/*
 * Turns the optional AutomationSettings into ready-to-use values, mostly durations in milliseconds
 * converted from hours, days, minutes or seconds. Until automationSettings is assigned, and
 * whenever a nested value is null, each getter returns its own fallback. Several getters check
 * qaHelper.useAutomaticFriendlySettings() and then return a short fixed value instead of the
 * configured one.
 */
package com.beldarex.domain.model

import com.beldarex.domain.interactions.AutomationConsentProvider
import com.beldarex.domain.interactions.QAHelper
import java.util.concurrent.TimeUnit

@Suppress("TooManyFunctions")
class AutomationSettingsWrapper(
    private val qaHelper: QAHelper,
    automationConsentProvider: AutomationConsentProvider
) {
    /**
     * Every getter reads this on each call and caches nothing derived from it, so a new assignment
     * takes effect at once.
     */
    var automationSettings: AutomationSettings? = null
    private var automationConsentProvider: AutomationConsentProvider? = null

    /**
     * Returns true only when settings, defaultUserConfig and activate are all present and activate
     * is true. Any null along the way gives false.
     */
    suspend fun isEnabled(): Boolean = automationSettings?.settings?.defaultUserConfig?.let {
        it.activate ?: false
    } ?: false

    /**
     * With QA friendly settings on, the user's choice is ignored and true is returned.
     */
    fun isEnableByUser(isEnableByUser: Boolean): Boolean =
        if (qaHelper.useAutomaticFriendlySettings()) true else isEnableByUser

    /**
     * Missing settings give a one-minute delta. Otherwise the value is treated as hours, so 2
     * becomes 7200 seconds and then 7,200,000 ms.
     */
    fun automationSettingsRefreshDelta(): Long {
        val automationSettingsRefreshDelta = automationSettings?.settings?.serverParamsRefreshDelta
            ?: return TimeUnit.MINUTES.toMillis(1)
        // Hours to seconds, computed in Int
        return TimeUnit.SECONDS.toMillis((automationSettingsRefreshDelta * 60 * 60).toLong())
    }

    /**
     * The elvis return inside the argument exits the whole function with Long.MAX_VALUE and skips
     * toMillis. A value of 3 days becomes 259,200,000 ms.
     */
    fun timeSinceLastSuggestionForUnifyEvents(): Long {
        return TimeUnit.DAYS.toMillis(
            automationSettings?.settings?.realTimeSuggesterParams?.timeSinceLastSuggestionForUnifiyEvents
                ?: return Long.MAX_VALUE
        )
    }

    fun recommendedNDaysForSuggestion(): Long {
        return TimeUnit.DAYS.toMillis(
            automationSettings?.settings?.realTimeSuggesterParams?.recommendedDaysForSuggestion
                ?: return Long.MAX_VALUE
        )
    }

    /**
     * A missing value and QA mode both give 0. Otherwise the hours are widened to Long before
     * multiplying, so 1 becomes 3,600,000 ms.
     */
    fun minTimeBetweenRealTimeEvents(): Long {
        val minTimeBetweenEvents =
            automationSettings?.settings?.realTimeSuggesterParams?.minTimeBetweenEvents
                ?: return 0
        return if (qaHelper.useAutomaticFriendlySettings()) {
            0
        } else {
            TimeUnit.SECONDS.toMillis(
                minTimeBetweenEvents.toLong() * 60 * 60
            )
        }
    }

    fun minTimeFromEndOfEvent(): Long {
        val minTimeFromEndOfEvent =
            automationSettings?.settings?.realTimeSuggesterParams?.minTimeFromEndOfEvent
                ?: return Long.MAX_VALUE
        return if (qaHelper.useAutomaticFriendlySettings()) {
            0
        } else {
            TimeUnit.SECONDS.toMillis(
                minTimeFromEndOfEvent.toLong() * 60 * 60
            )
        }
    }

    /**
     * When the value is missing, this returns the current epoch time in milliseconds rather than a
     * duration. Otherwise hours become ms, so 24 becomes 86,400,000.
     */
    fun realtimeEventTimeThreshold(): Long {
        val realtimeEventTimeThreshold = automationSettings?.settings?.realTimeSuggesterParams
            ?.realtimeEventTimeThreshold ?: return System.currentTimeMillis()
        return TimeUnit.SECONDS.toMillis(realtimeEventTimeThreshold.toLong() * 60 * 60)
    }

    /**
     * A missing value gives Long.MAX_VALUE, and QA mode gives one minute whatever hours are
     * configured.
     */
    fun minTimeForHistoryEvent(): Long {
        val minTimeForHistoryEvent =
            automationSettings?.settings?.historySuggesterParams?.minTimeForHistoryEvent
                ?: return Long.MAX_VALUE
        return if (qaHelper.useAutomaticFriendlySettings()) {
            TimeUnit.MINUTES.toMillis(1)
        } else {
            TimeUnit.SECONDS.toMillis(minTimeForHistoryEvent.toLong() * 60 * 60)
        }
    }

    fun backgroundDbIncrementMax(): Int {
        return automationSettings?.settings?.backgroundDbIncrementMax ?: 0
    }

    fun backgroundProcessTimeDelta(): Long {
        if (automationSettings == null) {
            return TimeUnit.MINUTES.toMillis(1)
        }
        return if (qaHelper.useAutomaticFriendlySettings()) {
            TimeUnit.MINUTES.toMillis(1)
        } else {
            // The configured value is in minutes, so 15 becomes 900 seconds and then 900,000 ms.
            TimeUnit.SECONDS.toMillis(
                automationSettings!!.settings.backgroundProcessMinutesDelta.let {
                    (it * 60).toLong()
                }
            )
        }
    }

    fun dbIncrementSize(): Int {
        return automationSettings?.settings?.dbIncrementSize ?: 0
    }

    fun maxPhotosInEvent(): Int {
        return automationSettings?.settings?.realTimeSuggesterParams?.maxPhotosInEvent
            ?: Int.MIN_VALUE
    }

    fun maxVideosInEvent(): Int {
        return automationSettings?.settings?.realTimeSuggesterParams?.maxVideosInEvent ?: Int.MIN_VALUE
    }

    fun maxTimeDiffBetweenAssets(): Long {
        val maxTimeDiffBetweenAssets =
            automationSettings?.settings?.realTimeSuggesterParams?.maxTimeDiffBetweenAssets
                ?: return 0L
        // Hours become ms, so 2 becomes 7,200,000. Missing settings give 0.
        return TimeUnit.SECONDS.toMillis(maxTimeDiffBetweenAssets * 60 * 60)
    }

    fun maxTotalVideoDuration(): Long {
        return TimeUnit.SECONDS.toMillis(
            automationSettings?.settings?.realTimeSuggesterParams?.maxTotalVideoDuration
                ?: return Long.MIN_VALUE
        )
    }

    /**
     * Only the field picked by the flag matters. With the flag set and minEventDurationTight null,
     * this returns Long.MAX_VALUE even if minEventDuration exists. Otherwise seconds become ms.
     */
    fun minEventDuration(useMinEventDurationTight: Boolean): Long {
        val minEventDurationTight =
            automationSettings?.settings?.realTimeSuggesterParams?.minEventDurationTight
        val minEventDuration =
            automationSettings?.settings?.realTimeSuggesterParams?.minEventDuration
        return TimeUnit.SECONDS.toMillis(
            (if (useMinEventDurationTight) minEventDurationTight else minEventDuration)
                ?: return Long.MAX_VALUE
        )
    }
}
