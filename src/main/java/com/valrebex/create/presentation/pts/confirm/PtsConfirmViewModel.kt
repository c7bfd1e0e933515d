package com.valrebex.create.presentation.pts.confirm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.pts.util.PtsPublishHelper
import app.viewmodel.BaseViewModel2
import com.valrebex.create.presentation.pts.storage.PtsPublishDataStorage
import com.valrebex.domain.model.publish.PublishData

/**
 * All PtsPublishHelper calls are delegated to publishHelper, so the screen uses this view model as
 * the helper itself.
 */
class PtsConfirmViewModel(
    video: Video,
    private val publishHelper: PtsPublishHelper,
    ptsPublishDataStorage: PtsPublishDataStorage,
) : BaseViewModel2(), PtsPublishHelper by publishHelper {

    /**
     * Seeded with the navigation argument, so observers get a value straight away.
     */
    val video = MutableLiveData(video)

    /** The publish data chosen for each destination on the share screen, in storage order. */
    val publishData: MutableLiveData<List<PublishData>> = MutableLiveData(ptsPublishDataStorage.list())

    /**
     * Observation is tied to this view model's scope, so it stops when the view model is cleared.
     */
    init {
        // Start observing publish state within this view model's scope
        publishHelper.observe(viewModelScope)
    }

    /** Publishes the video to every chosen destination. */
    fun publish() {
        publishData.value.orEmpty().forEach(::publish)
    }

    override fun onCleared() {
        super.onCleared()
        // Called after super.onCleared so publish jobs are cancelled once the view model goes
        // away.
        publishHelper.clearPublishJobs()
    }
}
