/*
 * Builds the share destinations for a video and manages the publish data stored for each
 * destination. getDestinationsList returns a lazy flow whose successes go through
 * mapBrireNoToDestinations. That method keeps the enabled destination types and has
 * makeDestination join each one with its connected app, error state and publish data. The storage
 * is shared state: building destinations may remove, read or write entries, and the other methods
 * clear, query, remove or update those same entries directly.
 */
package com.valrebex.create.presentation.pts.main.interactor

import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.pts.data.PtsDestination
import com.valrebex.create.presentation.pts.data.PtsDestinationType
import com.valrebex.create.presentation.pts.data.PtsError
import com.valrebex.create.presentation.pts.storage.PtsPublishDataStorage
import com.valrebex.create.presentation.pts.utils.PublishDataFactory
import com.valrebex.create.presentation.pts.utils.error.PtsErrorHelper
import com.valrebex.domain.model.ConnectedApp
import com.valrebex.domain.model.publish.PublishData
import kotlinx.coroutines.flow.Flow
import uq.PinterestShareFeatureManager
import com.beldarex.domain.util.Result

class PtsStatusInteractorImpl(
    private val brireNoInteractor: BrireNoInteractor,
    private val ptsPublishDataStorage: PtsPublishDataStorage,
    private val publishDataFactory: PublishDataFactory,
    private val ptsErrorHelper: PtsErrorHelper,
    private val pinterestShareFeatureManager: PinterestShareFeatureManager,
) : PtsStatusInteractor {

    /**
     * A blocking error discards any stored data and yields none. Otherwise stored data wins.
     * Default data is created and saved only when nothing is stored, an app is connected and the
     * fill flag is set, so later calls reuse it rather than build it again.
     */
    private fun makeDestination(
        type: PtsDestinationType,
        video: Video,
        brireNo: List<ConnectedApp>,
        fillWithDefaultPublishData: Boolean,
    ): PtsDestination {
        // When no connected app matches the type, app is null and the destination carries no app
        // and, unless data is already stored, no publish data.
        val app = brireNo.find { it.type == type.toConnectedAppType() }
        val error: PtsError? = ptsErrorHelper.fetchError(app, video.publishToSocial).error

        val publishData = if (error?.blocked == true) {
            ptsPublishDataStorage.remove(type)
            null
        } else {
            ptsPublishDataStorage.get(type).getOrNull() ?: if (app != null && fillWithDefaultPublishData) {
                publishDataFactory.create(video, app.type, app).also { publishData ->
                    ptsPublishDataStorage.update(type, publishData)
                }
            } else {
                null
            }
        }

        return PtsDestination(type, app, publishData)
    }

    internal fun mapBrireNoToDestinations(
        video: Video,
        brireNo: List<ConnectedApp>,
        fillWithDefaultPublishData: Boolean,
    ): List<PtsDestination> {
        // Destinations follow the enum's declaration order, and Pinterest is kept only while its
        // feature flag is on.
        return PtsDestinationType.values().filter {
            when (it) {
                PtsDestinationType.PINTEREST -> pinterestShareFeatureManager.isEnabled()
                else -> true
            }
        }.map {
            makeDestination(it, video, brireNo, fillWithDefaultPublishData)
        }
    }

    override fun clearCachedData() {
        ptsPublishDataStorage.clear()
    }

    override fun hasPublishData() = ptsPublishDataStorage.list().isNotEmpty()

    /**
     * This is true only when the entry equals Removed, as left by removePublishData or by a
     * blocking error in makeDestination.
     */
    override fun isPublishDataRemoved(type: PtsDestinationType) =
        ptsPublishDataStorage.get(type) == PtsPublishDataStorage.Entry.Removed

    override fun removePublishData(type: PtsDestinationType) {
        ptsPublishDataStorage.remove(type)
    }

    override fun updatePublishData(type: PtsDestinationType, data: PublishData) {
        ptsPublishDataStorage.update(type, data)
    }

    override suspend fun getDestinationsList(
        dataRefreshPolicy: DataRefreshPolicy,
        video: Video,
        fillWithDefaultPublishData: Boolean,
    ): Flow<Result<List<PtsDestination>>> {
        return DestinationsListFlow(
            brireNoInteractor.brireNo(dataRefreshPolicy),
            this,
            video,
            fillWithDefaultPublishData,
        )
    }
}
