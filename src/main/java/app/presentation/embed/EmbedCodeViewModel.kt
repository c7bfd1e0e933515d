package app.presentation.embed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.core.ClipboardWriter
import app.extractor.requireValue
import com.beldarex.common.android.res.StringsProvider
import app.user.remote.VideoRepository
import app.viewmodel.BaseViewModel2
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.valrebex.create.framework.domain.model.Video
import com.vimeocreate.videoeditor.moviemaker.R

class EmbedCodeViewModel internal constructor(
    initial: Video,
    private val stringProvider: StringsProvider,
    private val videoRepository: VideoRepository,
    private val clipboardManager: ClipboardWriter
) : BaseViewModel2() {

    /**
     * Seeded with the initial video, so requireValue in init always finds a value.
     */
    private val videoLiveData: MutableLiveData<Video> = MutableLiveData(initial)

    /**
     * HTML of the video's embed code, empty when missing.
     */
    internal val embedHtmlLiveData: LiveData<String> = videoLiveData.map {
        // Empty string, not null, when the video has no embed or no html, so observers never
        // handle null.
        it.embed?.html.orEmpty()
    }

    /**
     * Error messages will be posted here as [EmbedMessage] which can be either
     * [EmbedMessage.InfoMessage] or [EmbedMessage.ErrorMessage].
     */
    internal val errorMessages: SingleLiveData<EmbedMessage> = SingleLiveData()

    /**
     * Video events for observers.
     */
    internal val videoEvents: SingleLiveData<Video> = SingleLiveData()

    init {
        // Fetch the video again when its embed code is missing
        val video = videoLiveData.requireValue()
        // Refetches only when html is null, empty or whitespace. Otherwise the initial video is
        // used as is, with no network call.
        if (video.embed?.html.isNullOrBlank()) launchWithProgress {
            // Assumes a video without embed html still has a vimeoVideoId. A null id throws here.
            val result = videoRepository.fetchVideo(video.vimeoVideoId!!)

            result.onSuccess {
                // postValue because this may run off the main thread. The embedHtmlLiveData
                // mapping updates from it.
                videoLiveData.postValue(it)
            }

            // Falls back to a generic localized message when the failure carries no message, so
            // the error text is never null.
            result.onError {
                errorMessages.postValue(
                    EmbedMessage.ErrorMessage(it.message ?: stringProvider.getString(R.string.core_something_wrong))
                )
            }
        }
    }

    /** Hands the video on to the share of its embed code. */
    fun shareEmbed() {
        videoEvents.value = videoLiveData.requireValue()
    }

    /** Puts the embed code on the clipboard and tells the user it was copied. */
    fun copyCodeToClipboard() {
        clipboardManager.copyToClipboard(EMBED_CLIP_LABEL, embedHtmlLiveData.value.orEmpty())
        errorMessages.value = EmbedMessage.InfoMessage(stringProvider.getString(R.string.overflow_bottom_embed_copied))
    }

    /**
     * Indicates the category of messages that should be displayed from Embed Code Addon.
     *
     * @property text the text to display.
     */
    internal sealed class EmbedMessage(val text: String) {

        /**
         * Informational message.
         *
         * @param text information message to set on UI elements.
         */
        internal class InfoMessage(text: String) : EmbedMessage(text = text)

        /**
         * Message describing a failed operation.
         *
         * @param text error message text to set on UI elements.
         */
        internal class ErrorMessage(text: String) : EmbedMessage(text = text)
    }

    private companion object {
        const val EMBED_CLIP_LABEL = "embed code"
    }
}
