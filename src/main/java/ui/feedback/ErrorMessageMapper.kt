package ui.feedback

import android.util.Pair
import com.beldarex.common.android.res.StringsProvider
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.util.ErrorMessageProvider
import com.vimeocreate.videoeditor.moviemaker.R

/**
 * A class that can give you a proper error message for the appropriate [Throwable]
 *
 * @param stringProvider a string provider to get all the strings from resources
 */
class ErrorMessageMapper(stringProvider: StringsProvider) :
    ErrorMessageProvider<PlaybackException> {

    /**
     * The message is resolved once at construction, so every failure maps to the same text and
     * later locale changes are not picked up.
     */
    private val errorMessage = stringProvider.getString(R.string.unable_to_play_video)

    override fun getErrorMessage(throwable: PlaybackException): Pair<Int, String> {
        // The cause is ignored; the first element is always 0 whatever the failure.
        return Pair.create(0, errorMessage)
    }
}
