package com.beldarex.presentation.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.beldarex.common.util.DeviceIdProvider
import com.beldarex.domain.model.AutomationSettingsWrapper
import com.beldarex.domain.model.HistoryEvent
import com.beldarex.domain.model.gallery.Asset
import com.beldarex.domain.repository.AutomationAssetStorageRepository
import com.beldarex.domain.repository.AutomationMovieRepository
import com.beldarex.presentation.service.automation.AutomationMovieService
import com.beldarex.presentation.service.automation.AutomationServiceListener
import com.beldarex.presentation.service.automation.Command
import com.beldarex.presentation.service.automation.StartReason
import com.beldarex.presentation.ui.creation.model.UserConfigUIModel
import com.beldarex.presentation.ui.creation.model.toUserConfigUIModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import logging.AppLogger

import kotlin.coroutines.CoroutineContext

/**
 * Decides, on each start of the automation movie service, whether the device's media make an event
 * to upload: a real-time event from recent media first, else the server's history events, else a
 * chunk of the local media DB is sent to the server. Each run sets the service's next alarm.
 */
class AutomationMovieManagerImpl(
    private val context: Context,
    internal val automationMovieRepository: AutomationMovieRepository,
    private val storageRepository: AutomationAssetStorageRepository,
    private val automationSettingsWrapper: AutomationSettingsWrapper,
    private val deviceIdProvider: DeviceIdProvider
) : AutomationMovieManager, CoroutineScope {

    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()

    private var automationServiceListener: AutomationServiceListener? = null

    /** The Wi-Fi and charger states a DEVICE_STATE_CHANGED command reported; null: read them. */
    private var wifiConnected: Boolean? = null
    private var charging: Boolean? = null

    private val deviceId: String
        get() = deviceIdProvider.provideDeviceId()

    override fun setAutomationServiceListener(listener: AutomationServiceListener?) {
        automationServiceListener = listener
    }

    override fun onDeviceStateChanged(connected: Boolean, charged: Boolean, startReason: StartReason) {
        wifiConnected = connected
        charging = charged
        start(startReason)
    }

    override fun onBackgroundTimer(startReason: StartReason) = start(startReason)

    override fun onUserForced(startReason: StartReason) = start(startReason)

    override fun onBoot(startReason: StartReason) = start(startReason)

    private fun start(startReason: StartReason) {
        AppLogger.d("AutomationMovieManager start, reason = $startReason")
        launch {
            val settings = getAutomationSettings(startReason != StartReason.BACKGROUND_TIMER)
            if (settings == null) {
                stopServiceProcess()
                return@launch
            }
            checkUserConfigAndStartDraft(settings.automationSettings!!.settings.defaultUserConfig.toUserConfigUIModel())
        }
    }

    /**
     * The wrapper with the server's settings, fetched again when forced or when their refresh delta
     * has passed; null when there are none.
     */
    internal suspend fun getAutomationSettings(forceFromServer: Boolean): AutomationSettingsWrapper? {
        val expired = isTimeExpired(
            "getAutomationSettings",
            settingsUpdateTime,
            automationSettingsWrapper.automationSettingsRefreshDelta()
        )
        if (forceFromServer || expired || automationSettingsWrapper.automationSettings == null) {
            automationMovieRepository.getAutomationSettings(deviceId)
                .onSuccess {
                    automationSettingsWrapper.automationSettings = it
                    settingsUpdateTime = System.currentTimeMillis()
                }
                .onError { AppLogger.e("getAutomationSettings error = $it") }
        }
        return automationSettingsWrapper.takeIf { it.automationSettings != null }
    }

    private var settingsUpdateTime = 0L

    internal fun isMinTimeBetweenEventsPassed(): Boolean = isTimeExpired(
        "isMinTimeBetweenEventsPassed",
        automationMovieRepository.getLastEventTime(),
        automationSettingsWrapper.minTimeBetweenRealTimeEvents()
    )

    /**
     * The background process is on, the user (or QA) turned automation on, and the device is on
     * Wi-Fi and charging where the user asked for that.
     */
    internal fun isAllConditionMatch(minTimeBetweenEventsPassed: Boolean, userConfig: UserConfigUIModel): Boolean {
        val settings = automationSettingsWrapper.automationSettings?.settings ?: return false
        val wifiOk = !userConfig.wifi || (wifiConnected ?: isWiFiAvailable(context))
        val chargingOk = !userConfig.charging || (charging ?: isDeviceCharging(context))
        AppLogger.d("isAllConditionMatch minTime = $minTimeBetweenEventsPassed, config = $userConfig, wifi = $wifiOk, charging = $chargingOk")
        return minTimeBetweenEventsPassed &&
            settings.enableBackgroundProcess &&
            automationSettingsWrapper.isEnableByUser(userConfig.activate) &&
            wifiOk && chargingOk
    }

    /**
     * A real-time event from the media taken since the real-time threshold; failing that the
     * history events; failing those the server's media DB is extended.
     */
    internal suspend fun startCreatingDraftProcess() {
        val tillDate = System.currentTimeMillis() - automationSettingsWrapper.realtimeEventTimeThreshold()
        val assets = storageRepository.getAssets(tillDate, "%.png").sortedWith(realTimeEventComparator)
        AutomationMovieRealTimeEvent(
            assets,
            automationSettingsWrapper,
            automationMovieRepository,
            automationMovieRealTimeEventCallback(),
            onEventFailed = {
                AutomationMovieHistoryEvent(
                    automationMovieRepository,
                    automationSettingsWrapper,
                    deviceId,
                    automationMovieHistoryEventCallback(),
                    onEventFailed = {
                        AutomationMovieExpandServerMediaDB(
                            automationMovieRepository,
                            automationSettingsWrapper,
                            deviceId,
                            storageRepository,
                            expandServerMediaDbCallback(),
                            expandServerMediaDbStopCallback()
                        )
                    }
                )
            }
        )
    }

    internal fun startRealTimeEventUploading(assets: List<Asset.LocalAsset>) {
        automationMovieRepository.saveLastEventTime(System.currentTimeMillis())
        automationServiceListener?.startMediaUploading(assets, deviceId)
        launch { setNextAlarm(realTimeEventUploadingAlarmCallback()) }
    }

    internal fun startHistoryEventUploading(event: HistoryEvent) {
        automationMovieRepository.saveLastEventTime(System.currentTimeMillis())
        automationServiceListener?.startMediaUploading(event, deviceId)
        launch { setNextAlarm(historyEventUploadingAlarmCallback()) }
    }

    internal fun startExpandMediaDbUploading(
        deviceId: String,
        localEvents: List<Asset.LocalAsset>,
        forceToLoadServerEvents: Boolean,
        earlyDate: Asset.LocalAsset?,
        latestDate: Asset.LocalAsset?,
        waitToExpand: Int
    ) {
        launch {
            automationMovieRepository.mediaDbAdd(deviceId, localEvents, forceToLoadServerEvents, earlyDate, latestDate, waitToExpand)
                .onSuccess { AppLogger.d("mediaDbAdd onSuccess") }
                .onError { AppLogger.e("mediaDbAdd onError = $it") }
        }
    }

    internal fun stopServiceProcess() {
        launch { setNextAlarm(stopServiceProcessAlarmCallback()) }
        automationServiceListener?.stopService()
    }

    private suspend fun setNextAlarm(setAlarm: (alarmTime: Long, backgroundProcessTimeDelta: Long) -> Unit) =
        setAlarmToBackgroundProcessTimeDelta(
            System.currentTimeMillis() + automationSettingsWrapper.backgroundProcessTimeDelta(),
            false,
            setAlarm
        )

    /**
     * Starts the service with BACKGROUND_TIMER at alarmTime and every backgroundProcessTimeDelta
     * after it; setting it again replaces the alarm.
     */
    internal fun setAutomationServiceAlarmTime(alarmTime: Long, backgroundProcessTimeDelta: Long) {
        val intent = Intent(context, AutomationMovieService::class.java)
            .putExtra("COMMAND", Command.BACKGROUND_TIMER.commandNumber)
        val pendingIntent = PendingIntent.getService(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmTime, backgroundProcessTimeDelta, pendingIntent)
    }

    /**
     * Adapts the manager to the media database expansion callback and passes all six arguments
     * unchanged and in order; the earliest and latest assets may be null.
     */
    internal fun expandServerMediaDbCallback(): (
        deviceId: String,
        localEvents: List<Asset.LocalAsset>,
        forceToLoadServerEvents: Boolean,
        earlyDate: Asset.LocalAsset?,
        latestDate: Asset.LocalAsset?,
        waitToExpand: Int
    ) -> Unit =
        { deviceId, localEvents, forceToLoadServerEvents, earlyDate, latestDate, waitToExpand ->
            this.startExpandMediaDbUploading(
                deviceId,
                localEvents,
                forceToLoadServerEvents,
                earlyDate,
                latestDate,
                waitToExpand
            )
        }

    /**
     * Callback for when expansion ends; it stops the service process.
     */
    internal fun expandServerMediaDbStopCallback(): () -> Unit =
        {
            this.stopServiceProcess()
        }

    /**
     * Wraps the manager as a callback so each history event is forwarded to its uploading step.
     */
    internal fun automationMovieHistoryEventCallback(): (
        HistoryEvent
    ) -> Unit =
        {
            this.startHistoryEventUploading(it)
        }

    /**
     * Forwards the history uploading alarm time and delta to the shared alarm setter.
     */
    internal fun historyEventUploadingAlarmCallback(): (
        alarmTime: Long,
        backgroundProcessTimeDelta: Long
    ) -> Unit =
        { alarmTime, backgroundProcessTimeDelta ->
            this.setAutomationServiceAlarmTime(alarmTime, backgroundProcessTimeDelta)
        }

    /**
     * Wraps the manager as a callback that forwards a batch of local assets for real-time uploading.
     */
    internal fun automationMovieRealTimeEventCallback(): (
        List<Asset.LocalAsset>
    ) -> Unit =
        {
            this.startRealTimeEventUploading(it)
        }

    /**
     * Forwards the real-time uploading alarm time and delta to the shared alarm setter.
     */
    internal fun realTimeEventUploadingAlarmCallback(): (
        alarmTime: Long,
        backgroundProcessTimeDelta: Long
    ) -> Unit =
        { alarmTime, backgroundProcessTimeDelta ->
            this.setAutomationServiceAlarmTime(alarmTime, backgroundProcessTimeDelta)
        }

    /**
     * Forwards the stop-service alarm time and delta to the shared alarm setter.
     */
    internal fun stopServiceProcessAlarmCallback(): (
        alarmTime: Long,
        backgroundProcessTimeDelta: Long
    ) -> Unit =
        { alarmTime, backgroundProcessTimeDelta ->
            this.setAutomationServiceAlarmTime(alarmTime, backgroundProcessTimeDelta)
        }

    suspend fun setAlarmToBackgroundProcessTimeDelta(
        alarmTime: Long,
        forceFromServer: Boolean,
        setAutomationServiceAlarmTime: (alarmTime: Long, backgroundProcessTimeDelta: Long) -> Unit
    ) {
        AppLogger.i("setAlarmToBackgroundProcessTimeDelta alarmTime = ${alarmTime.getDateFromMillis()}")
        // When no automation settings are returned, neither the alarm is scheduled nor the alarm time
        // saved. The time is saved only after scheduling, so the repository never holds a time that
        // was not set.
        getAutomationSettings(forceFromServer)?.let { settings ->
            setAutomationServiceAlarmTime(alarmTime, settings.backgroundProcessTimeDelta())
            automationMovieRepository.saveAlarmTime(alarmTime)
        }
    }

    /**
     * Starts draft creation only when the minimum time between events has passed and the config
     * matches; otherwise the service is stopped.
     */
    internal suspend fun checkUserConfigAndStartDraft(
        userConfig: UserConfigUIModel,
    ) {
        if (isAllConditionMatch(isMinTimeBetweenEventsPassed(), userConfig)) {
            startCreatingDraftProcess()
            AppLogger.d("Start Draft Creation")
        } else {
            stopServiceProcess()
        }
    }

    private companion object {

        // Orders assets by creation date, newest first.
        val realTimeEventComparator: Comparator<Asset.LocalAsset>
            get() {
                // Arguments are swapped in compareValues, giving descending order; a null creation date
                // sorts last.
                return Comparator { event1, event2 ->
                    compareValues(
                        event2.creationDate,
                        event1.creationDate
                    )
                }
            }
    }
}
