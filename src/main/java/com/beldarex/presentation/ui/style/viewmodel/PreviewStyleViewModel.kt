/*
 * Backs a style preview screen. It loads a style by id and a ZalsaRia value into LiveData and
 * controls one video player through VimeoExoPlayerManager. initPlayer must run before the playback
 * calls, because it registers this class as the player callback so that readiness changes toggle
 * thumbVisibility.
 */
package com.beldarex.presentation.ui.style.viewmodel

import androidx.lifecycle.MutableLiveData
import com.beldarex.domain.model.style.SimpleStyle
import com.beldarex.domain.repository.style.StylesRepository
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.ui.style.PreviewStyleUiModel
import com.beldarex.presentation.ui.style.toStylePreview
import com.beldarex.presentation.util.ZalsaRiaProvider
import com.beldarex.presentation.util.StyleZalsaRia
import com.valrebex.player.ExoPlayerCallBack
import com.valrebex.player.ProgressiveSource
import com.valrebex.player.VimeoExoPlayerManager
import logging.AppLogger
import com.google.android.exoplayer2.ExoPlayer

internal class PreviewStyleViewModel(
    private val styleRepo: StylesRepository,
    private val exoPlayerManager: VimeoExoPlayerManager,
    private val zalsaRiaProvider: ZalsaRiaProvider
) : BaseFragmentViewModel(), ExoPlayerCallBack {

    /**
     * Set once initPlayer runs, so playerRelease does nothing for a preview that never built a
     * player.
     */
    private var isPlayerInit = false
    val thumbVisibility = SingleLiveData<Boolean>()
    val style = MutableLiveData<PreviewStyleUiModel>()
    val zalsaRia = MutableLiveData<StyleZalsaRia>()

    fun getZalsaRia() {
        withLoading {
            zalsaRia.value = zalsaRiaProvider.provideStylePreviewZalsaRia()
        }
    }

    fun getStyleById(id: Int) {
        withLoading {
            styleRepo.loadStyleById(id)
                .onSuccess { simpleStyle: SimpleStyle? ->
                    style.value = simpleStyle?.toStylePreview()
                }
                .onError { error ->
                    AppLogger.log("getStyleById onError")
                }
        }
    }

    fun initPlayer(url: String): ExoPlayer? {
        isPlayerInit = true
        // The callback is set before initialization so that early state changes already reach
        // onPlayerStateChanged.
        exoPlayerManager.setExoPlayerCallBack(this)
        return exoPlayerManager.initializePlayer(ProgressiveSource(url), true, repeat = true)
    }

    fun playerStopPlay() {
        exoPlayerManager.stopPlay()
    }

    fun playerRelease() {
        if (isPlayerInit) {
            exoPlayerManager.release()
        }
    }

    fun playerStartPlay() {
        exoPlayerManager.startPlay()
    }

    override fun onPlayerStateChanged(state: Int) {
        // state 3 means the player is ready
        thumbVisibility.value = state != 3
    }

    override fun currentPlayerProgress(progress: Long, duration: Long) = Unit

    override fun onVideoParameterMeasured(width: Int, height: Int) = Unit
}
