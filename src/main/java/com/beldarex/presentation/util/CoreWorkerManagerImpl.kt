/*
 * Enqueues a one-time CreationDataWorker that waits for a network connection. It does so only when
 * the stored update time is missing, at least a day old, or later than the current clock. The
 * check only reads the timestamp, so it stays true until something else stores a fresh value, and
 * every call that passes enqueues its own request.
 */
package com.beldarex.presentation.util

import android.content.Context
import android.content.SharedPreferences

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import logging.AppLogger

import java.util.Collections

internal class CoreWorkerManagerImpl(
    private val context: Context,
    private val preferences: SharedPreferences
) : CoreWorkerManager {

    override fun prepareCreationFlowWorker() {
        if (shouldUpdateData()) {
            startWorker()
        }
    }

    private fun startWorker() {
        val constraints = Constraints.Builder().apply {
            setRequiredNetworkType(NetworkType.CONNECTED)
        }.build()
        val creationDataUpdater = OneTimeWorkRequest.Builder(CreationDataWorker::class.java).apply {
            setConstraints(constraints)
        }.build()

        WorkManager.getInstance(context).apply {
            enqueue(Collections.singletonList(creationDataUpdater))
        }
    }

    // Update when the last update is older than one day or lies in the future
    private fun shouldUpdateData(): Boolean {
        val lastUpdate = preferences.getLong("KEY_CF_DATA_UPDATE_TIME", 0)
        val now = System.currentTimeMillis()

        // Example: a last update at 1,000 ms and now at 86,401,000 ms give a gap of exactly one
        // day, which is not under the limit, so the data updates. A missing key reads as 0, which
        // also triggers an update.
        val token = !(now >= lastUpdate && now - lastUpdate < 86400000L)
        AppLogger.d("shouldUpdateData = $token")

        return token
    }
}
