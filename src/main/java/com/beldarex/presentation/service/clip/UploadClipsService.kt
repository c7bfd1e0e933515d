/*
 * Upload service built on BaseUploadClipsService that adds a bind path and lazily resolves two
 * Koin dependencies, which are looked up on first access rather than at construction.
 */
package com.beldarex.presentation.service.clip

import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.repository.DuplicatedTemplatesRepository
import org.koin.android.ext.android.inject

class UploadClipsService : BaseUploadClipsService() {

    /**
     * A new binder is returned on every bind, and it exposes no methods of its own.
     */
    override fun onBind(intent: Intent): IBinder = ProcessingVideoBinder()

    private val analyticsTracker: AnalyticsTracker by inject()

    private val templatesDuplicatedRepository: DuplicatedTemplatesRepository by inject()

    inner class ProcessingVideoBinder : Binder()
}
