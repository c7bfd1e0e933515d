/*
 * Runs as a WorkManager coroutine worker that prepares styles on the IO dispatcher and, when the
 * outcome succeeds, stores the current time in shared preferences. Its two dependencies are pulled
 * lazily from Koin.
 */
package com.beldarex.presentation.util

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.beldarex.domain.repository.style.StylesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import logging.AppLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CreationDataWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), KoinComponent {

    /**
     * Resolved from Koin on first access, so a Koin context must be started before doWork runs.
     */
    private val preferences: SharedPreferences by inject()
    private val stylesRepository: StylesRepository by inject()

    override suspend fun doWork(): Result =
        withContext(Dispatchers.IO) {
            val styleResponse = async { stylesRepository.prepareStyles(true) }
            styleResponse.await().let { outcome ->
                when {
                    outcome.isSuccess -> {
                        AppLogger.d("prepareAssets and styles onSuccess")
                        // Written only on a successful outcome, so a failed preparation keeps the
                        // earlier timestamp.
                        preferences.edit { putLong("KEY_CF_DATA_UPDATE_TIME", System.currentTimeMillis()) }
                    }
                }
            }

            // Reports success even when preparation fails, so WorkManager does not retry this work
            // for that outcome.
            return@withContext Result.success()
        }
}
