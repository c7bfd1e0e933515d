/*
 * Receives Firebase Cloud Messaging pushes and token refreshes for the app. Each push's data map
 * is copied into a Bundle, and its "origin" value picks the path: "magisto" pushes are checked for
 * a vsid and an "OK" status before analytics events fire and a local notification is shown, while
 * every other push goes to the Marketing Cloud SDK. Both paths drop the notification when the
 * NOTIFICATIONS_ENABLED preference is false. Dependencies are injected lazily through Koin, and a
 * new token starts device registration on the IO dispatcher.
 */
package com.valrebex.create.service

import android.os.Bundle

import logging.NonFatalExceptionsLogger

import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.valrebex.create.event.AppsFlyerEventSender
import com.valrebex.create.event.BigPictureEventSender

import logging.AppLogger

import app.notification.NotificationHelper

import app.user.remote.DeviceRepository
import app.user.remote.VimeoUserRepository

import preferences.PreferencesManager
import app.notification.RegisterDeviceCoroutine

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService(), CoroutineScope {

    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling the others in this scope.
     */
    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    private val notificationHelper: NotificationHelper by inject()

    /**
     * Held as a Lazy, so the repository is resolved only when its value is first read.
     */
    internal val configuration: Lazy<DeviceRepository> = inject()

    internal val settings: Lazy<VimeoUserRepository> = inject()

    private val preferences: PreferencesManager by inject()

    private val analyticsLogger: NonFatalExceptionsLogger by inject()

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the job stops any coroutines in this service's scope that are still
        // running when the service is destroyed.
        job.cancel()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        AppLogger.debug("FirebaseMessagingService onMessageReceived = $remoteMessage")
        val extras = Bundle()
        for ((key, value) in remoteMessage.data) {
            AppLogger.debug("[$key] = [$value]")
            extras.putString(key, value)
        }
        AppLogger.debug("FirebaseMessagingService handleMessage: extras = [$extras]")

        // A missing "msg" becomes an empty string, so the notification text is never null.
        val message = extras.getString("msg").orEmpty()
        val groupMessage = extras.getString("group_title")
        val videoTitle = extras.getString("video_title")
        AppLogger.debug("FirebaseMessagingService message[$message], groupMessage[$groupMessage], videoTitle[$videoTitle]")

        val videoUri = extras.getString("origin").orEmpty()
        val status = extras.getString("status").orEmpty()
        val hash = extras.getString("hash").orEmpty()
        val vsid = extras.getString("vsid")
        // An origin of "magisto" takes the first branch; a missing origin becomes "" and takes the
        // Marketing Cloud branch.
        val isMagistoPush = videoUri == "magisto"
        if (isMagistoPush) {
            // Only the presence of vsid is checked here; its value is not used further in this
            // method.
            if (vsid == null) {
                AppLogger.debug("FirebaseMessagingService vsid must not be null")
                return
            }
            // Only an exact "OK" status continues; a missing or different status just logs
            // "failed" and shows nothing.
            if (status.isNotEmpty() && status == "OK") {
                // The first-creation event is sent once, because the flag is cleared right after,
                // so later successful pushes skip it.
                if (preferences.getBoolean("IS_FIRST_TIME_CREATION")) {
                    AppsFlyerEventSender.sendFirstCreation()
                    preferences.saveBoolean("IS_FIRST_TIME_CREATION", false)
                }
                analyticsLogger.log("Got Video Ready push")
                BigPictureEventSender.sendVideoReady()
                val helper = notificationHelper
                // The raw SharedPreferences read defaults to true, so notifications show until the
                // key is explicitly stored as false.
                if (preferences.sharedPreferences.getBoolean("NOTIFICATIONS_ENABLED", true)) {
                    helper.sendMagistoNotification(message, hash)
                } else {
                    AppLogger.warn("FirebaseMessagingService ignore origin push")
                }
            } else {
                AppLogger.debug("FirebaseMessagingService failed")
            }
        } else {
            analyticsLogger.log("Got SalesForce push")
            AppLogger.debug("FirebaseMessagingService handle SalesForce push - $extras")
            if (preferences.sharedPreferences.getBoolean("NOTIFICATIONS_ENABLED", true)) {
                // The push is passed to the SDK's push manager inside the callback that supplies
                // the SDK instance.
                MarketingCloudSdk.requestSdk { sdk ->
                    sdk.pushMessageManager.handleMessage(remoteMessage)
                }
            } else {
                AppLogger.warn("FirebaseMessagingService ignore MarketingCloud push")
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        AppLogger.debug("FirebaseMessagingService onNewToken token =  $token")
        // Registration runs in its own scope, so it is not cancelled along with the job in
        // onDestroy.
        CoroutineScope(Dispatchers.IO).launch {
            // The service itself is passed as the Context for registration.
            RegisterDeviceCoroutine(token, this@FirebaseMessagingService).run()
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
