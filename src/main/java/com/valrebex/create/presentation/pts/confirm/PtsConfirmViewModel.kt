package com.valrebex.create.presentation.pts.confirm

import androidx.lifecycle.MutableLiveData
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.pts.util.PtsPublishHelper
import vn.BaseViewModel

/**
 * All PtsPublishHelper calls are delegated to publishHelper, so the screen uses this view model as
 * the helper itself.
 */
class PtsConfirmViewModel(
    video: Video,
    private val publishHelper: PtsPublishHelper
) : BaseViewModel(), PtsPublishHelper by publishHelper {

    /**
     * Seeded with the navigation argument, so observers get a value straight away.
     */
    val video = MutableLiveData(video)

    /**
     * Observation is tied to this view model's scope, so it stops when the view model is cleared.
     */
    init {
        // Start observing publish state within this view model's scope
        publishHelper.observe(vc.ViewModelScopes.of(this))
    }

    override fun onCleared() {
        super.onCleared()
        // Called after super.onCleared so publish jobs are cancelled once the view model goes
        // away.
        publishHelper.clearPublishJobs()
    }
}
