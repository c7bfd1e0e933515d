/*
 * Turns a connected social account plus an optional publish request, or a thrown error, into a
 * PtsCheckErrorResult with localized text. The account path runs a fixed series of checks: expired
 * token, no pages or channels, missing scopes, size and duration limits, and earlier publishing.
 * It joins each result to the next through ifNullOrSuccess. The Throwable path matches the error's
 * class against app and network errors first, then against Facebook and Google sign-in errors, and
 * falls back to a generic message. Texts that name the destination come from
 * getDestinationTypeName, which throws for ConnectedAppType.UNKNOWN.
 */
package com.valrebex.create.presentation.pts.utils.error

import android.content.Context
import android.text.Html
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookException
import com.facebook.FacebookOperationCanceledException
import com.google.android.gms.auth.UserRecoverableAuthException
import com.google.android.gms.common.api.ApiException
import com.valrebex.create.framework.domain.model.PublishBlocker
import com.valrebex.create.framework.domain.model.PublishBlockers
import com.valrebex.create.framework.domain.model.PublishDestinations
import com.valrebex.create.framework.domain.model.PublishToSocial
import com.valrebex.create.framework.domain.model.duration
import com.valrebex.create.framework.domain.model.sizeInMb
import com.valrebex.create.presentation.pts.data.PtsCheckErrorResult
import com.valrebex.create.presentation.pts.data.PtsCheckErrorResult.Companion.success
import com.valrebex.create.presentation.pts.data.ifNullOrSuccess
import com.valrebex.create.presentation.pts.data.ifSuccess
import com.valrebex.create.presentation.pts.data.orSuccess
import com.valrebex.domain.model.ConnectedApp
import com.valrebex.domain.model.ConnectedAppType
import com.valrebex.domain.model.ConnectedAppType.FACEBOOK
import com.valrebex.domain.model.ConnectedAppType.YOUTUBE
import com.vimeocreate.videoeditor.moviemaker.R
import app.repository.ConnectedAppFailureException
import app.repository.UnsupportedConnectedAppException
import retrofit2.HttpException
import network.errors.NetworkUnavailableError
import java.util.concurrent.TimeUnit

/**
 * Fetches PTS error.
 */
class PtsErrorHelperImpl(
    private val context: Context
) : PtsErrorHelper {

    /**
     * The blocker, size and already-published steps depend on publishToSocial and fall back to
     * orSuccess when it or its fields are null. So a call with only a connectedApp leaves just the
     * token and permission checks doing real work.
     */
    override fun fetchError(connectedApp: ConnectedApp?, publishToSocial: PublishToSocial?): PtsCheckErrorResult =
        connectedApp?.run {
            checkDestinationToken(this)
                .ifNullOrSuccess {
                    // A null publishToSocial or null publishBlockers yields null here, which
                    // orSuccess then handles.
                    publishToSocial?.publishBlockers?.run {
                        checkPublishBlockers(connectedApp, this)
                    }.orSuccess()
                }.ifNullOrSuccess(
                    checkPermissions(this)
                ).ifNullOrSuccess {
                    publishToSocial?.run {
                        checkSizeAndDuration(type, this)
                    }.orSuccess()
                }.ifNullOrSuccess {
                    publishToSocial?.run {
                        // connectedApp is named explicitly because, inside this run, this refers
                        // to publishToSocial and publishDestinations is read from it.
                        checkAlreadyPublished(connectedApp, publishDestinations)
                    }.orSuccess()
                }
        // If no connectedApp return success as no errors are present.
        }.orSuccess()

    /**
     * Checks whether PTS video is published already or not.
     */
    @VisibleForTesting
    internal fun checkAlreadyPublished(
        connectedApp: ConnectedApp?,
        publishDestinations: PublishDestinations?
    ): PtsCheckErrorResult =
        connectedApp?.run {
            // The inner block yields a message String or null. Null comes from a missing app,
            // missing destinations, or no published flag matching type.
            publishDestinations?.run {
                when {
                    // Example: with type FACEBOOK and facebookPublished true, the
                    // previously-published text is built with the Facebook name inserted. A true
                    // flag for the other platform does not match.
                    type == FACEBOOK && facebookPublished -> {
                        context.getString(R.string.pts_error_previously_published, context.getString(R.string.facebook))
                    }
                    type == YOUTUBE && youtubePublished -> {
                        context.getString(R.string.pts_error_previously_published, context.getString(R.string.youtube))
                    }
                    else -> {
                        null
                    }
                }
            }
        // If connectedApp does not exist or determined that video is not previously published then return success.
        }.run {
            // Here this is the nullable message: null becomes success(), and any string is wrapped
            // with warning.
            when (this) {
                null -> success()
                else -> PtsCheckErrorResult.warning(
                    text = this
                )
            }
        }

    /**
     * Checks whether token is still valid. User should re-authorize token.
     */
    private fun checkDestinationToken(connectedApp: ConnectedApp): PtsCheckErrorResult = connectedApp.run {
        when {
            // An expired token yields a warning marked customActionRequired, whose HTML text names
            // the platform. For an UNKNOWN type, getHtml throws IllegalArgumentException instead.
            accessExpired -> {
                val html = getHtml(type, R.string.pts_error_token_expired)
                PtsCheckErrorResult.warning(
                    text = html,
                    customActionRequired = true
                )
            }
            else -> {
                success()
            }
        }
    }

    /**
     * Checks the publish blockers related to the type of the connected app.
     */
    internal fun checkPublishBlockers(
        connectedApp: ConnectedApp?,
        publishBlockers: PublishBlockers
    ): PtsCheckErrorResult = when (connectedApp?.type) {
        // A null app or an UNKNOWN type falls to the else branch and succeeds, whatever the
        // blockers hold.
        FACEBOOK -> checkFbNoPages(publishBlockers.facebook)
        YOUTUBE -> checkYtNoChannels(publishBlockers.youtube)
        else -> PtsCheckErrorResult.Success
    }

    /**
     * Checks for [PublishBlocker.FB_NO_PAGES] or success.
     */
    private fun checkFbNoPages(publishBlockers: List<PublishBlocker>?): PtsCheckErrorResult =
        publishBlockers?.firstOrNull { it == PublishBlocker.FB_NO_PAGES }?.run {
            // Reached only when FB_NO_PAGES is in the list. getText keeps any styling in the
            // string resource, which getString would drop.
            val errorText = context.getText(R.string.pts_error_fb_no_pages)
            PtsCheckErrorResult.warning(
                text = errorText
            )
        }.orSuccess()

    /**
     * Checks for [PublishBlocker.YT_NO_CHANNEL] or success.
     */
    private fun checkYtNoChannels(publishBlockers: List<PublishBlocker>?): PtsCheckErrorResult =
        publishBlockers?.firstOrNull { it == PublishBlocker.YT_NO_CHANNEL }?.run {
            // Reached only when YT_NO_CHANNEL is present; a null list or its absence gives null,
            // which orSuccess handles.
            val errorText = context.getText(R.string.pts_error_yt_no_channels)
            PtsCheckErrorResult.warning(
                text = errorText
            )
        }.orSuccess()

    /**
     * Checks for size or duration of video and returns success or [PtsCheckErrorResult].
     */
    @VisibleForTesting
    internal fun checkSizeAndDuration(
        type: ConnectedAppType,
        publishToSocial: PublishToSocial
    ): PtsCheckErrorResult = when (type) {
        FACEBOOK -> {
            // Facebook limits are shown in minutes and YouTube limits in hours. duration and
            // sizeInMb are called on a constraint that may be null, because publishConstraints is
            // nullable.
            val constraint = publishToSocial.publishConstraints?.facebook.duration(TimeUnit.MINUTES)
            val maxDuration = context.getString(R.string.pts_constraints_minutes, constraint)
            // Delegates to the private overload with the localized platform name, that platform's
            // blocker list, the size limit in MB and the formatted duration text.
            checkSizeAndDuration(
                getDestinationTypeName(FACEBOOK),
                publishToSocial.publishBlockers?.facebook,
                publishToSocial.publishConstraints?.facebook.sizeInMb(),
                maxDuration
            )
        }
        YOUTUBE -> {
            val constraint = publishToSocial.publishConstraints?.youtube.duration(TimeUnit.HOURS)
            val maxDuration = context.getString(R.string.pts_constraints_hours, constraint)
            checkSizeAndDuration(
                getDestinationTypeName(YOUTUBE),
                publishToSocial.publishBlockers?.youtube,
                publishToSocial.publishConstraints?.youtube.sizeInMb(),
                maxDuration
            )
        }
        else -> success()
    }

    /**
     * Checks for size and duration and returns success or [PtsCheckErrorResult].
     */
    private fun checkSizeAndDuration(
        destinationType: String,
        publishBlockers: List<PublishBlocker>?,
        maxFileSizeInMb: Int,
        maxDuration: String
    ): PtsCheckErrorResult {
        // Size and duration are checked independently. Each is null when its blocker is absent or
        // the list is null.
        val sizeError = publishBlockers?.firstOrNull { it == PublishBlocker.SIZE }?.let {
            val errorText = context.getString(R.string.pts_error_size_too_big, destinationType, maxFileSizeInMb)
            PtsCheckErrorResult.warning(
                text = errorText
            )
        }

        val durationError = publishBlockers?.firstOrNull { it == PublishBlocker.DURATION }?.let {
            val errorText = context.getString(R.string.pts_error_duration_too_long, destinationType, maxDuration)
            PtsCheckErrorResult.warning(
                text = errorText
            )
        }

        // Example: with blockers [SIZE, DURATION], both warnings are built and the size one is the
        // receiver. With [DURATION], only durationError is non-null. With an empty or null list,
        // both are null and the trailing orSuccess covers it.
        return sizeError.ifNullOrSuccess(durationError.orSuccess()).orSuccess()
    }

    /**
     * Checks for missing PTS permissions or success.
     */
    private fun checkPermissions(connectedApp: ConnectedApp): PtsCheckErrorResult = when {
        // Any number of missing PTS scopes, one or many, gives the same warning; the scope names
        // are not put into the text.
        connectedApp.ptsMissingScopes.isNotEmpty() -> {
            val errorText = context.getText(R.string.pts_login_permission_not_granted)
            PtsCheckErrorResult.warning(
                text = errorText
            )
        }
        else -> {
            success()
        }
    }

    /**
     * The four app and network types are matched first; everything else goes through the Facebook
     * and YouTube mappers.
     */
    override fun fetchError(error: Throwable): PtsCheckErrorResult = when (error) {
        is NetworkUnavailableError -> {
            val errorText = context.getString(R.string.pts_error_no_connection)
            // Only this case is critical, and it fills message rather than text.
            PtsCheckErrorResult.critical(message = errorText)
        }
        is HttpException -> {
            val errorText = context.getText(R.string.pts_login_api_error)
            PtsCheckErrorResult.error(
                text = errorText
            )
        }
        is ConnectedAppFailureException -> {
            // error.type picks the platform name inserted into the HTML; an UNKNOWN type would
            // make getHtml throw.
            val html = getHtml(error.type, R.string.pts_error_bad_email)
            PtsCheckErrorResult.error(
                text = html
            )
        }
        is UnsupportedConnectedAppException -> {
            val html = getHtml(error.type, R.string.pts_error_already_connected)
            PtsCheckErrorResult.error(
                text = html
            )
        }
        else -> {
            // Both mappers run eagerly on the same error, and the YouTube result is passed to
            // ifSuccess of the Facebook one. The generic unexpected-error result is passed last,
            // for errors such as an IllegalStateException where both mappers return success().
            val result = fetchFacebookError(error).ifSuccess(fetchYoutubeError(error))
            val errorText = context.getText(R.string.pts_login_unexpected_error_occurred)
            result.ifSuccess(
                PtsCheckErrorResult.error(
                    text = errorText
                )
            )
        }
    }

    /**
     * Fetches Facebook error.
     */
    private fun fetchFacebookError(error: Throwable): PtsCheckErrorResult = when (error) {
        is FacebookAuthorizationException -> {
            // Both subclass branches must stay above the FacebookException branch, since both
            // classes extend it and would otherwise get the generic API error text.
            val errorText = context.getText(R.string.pts_login_permission_not_granted)
            PtsCheckErrorResult.error(
                text = errorText
            )
        }
        is FacebookOperationCanceledException -> {
            val errorText = context.getText(R.string.pts_login_user_canceled)
            PtsCheckErrorResult.error(
                text = errorText
            )
        }
        is FacebookException -> {
            val errorText = context.getText(R.string.pts_login_api_error)
            PtsCheckErrorResult.error(
                text = errorText
            )
        }
        else -> {
            // Any non-Facebook throwable lands here, so fetchError can go on to the YouTube
            // mapper.
            success()
        }
    }

    /**
     * Fetches Youtube error.
     */
    private fun fetchYoutubeError(error: Throwable): PtsCheckErrorResult = when (error) {
        is ApiException -> {
            // Status code 12501 maps to the user-canceled text; any other ApiException status maps
            // to the API error text.
            if (error.status.statusCode == 12501) {
                val errorText = context.getText(R.string.pts_login_user_canceled)
                PtsCheckErrorResult.error(
                    text = errorText
                )
            } else {
                PtsCheckErrorResult.error(
                    text = context.getText(R.string.pts_login_api_error)
                )
            }
        }
        is UserRecoverableAuthException -> {
            val errorText = context.getText(R.string.pts_login_permission_not_granted)
            PtsCheckErrorResult.error(
                text = errorText
            )
        }
        else -> {
            // Any throwable that is neither an ApiException nor a UserRecoverableAuthException
            // lands here, leaving the generic message to fetchError.
            success()
        }
    }

    /**
     * Gets html.
     */
    private fun getHtml(type: ConnectedAppType, @StringRes textResId: Int): CharSequence {
        // Example: for YOUTUBE and pts_error_token_expired, the YouTube name is formatted into the
        // resource. The result is then parsed as HTML in compact mode, so markup in the resource
        // renders as styled text.
        val name = getDestinationTypeName(type)
        val text = context.getString(textResId, name)
        return Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
    }

    /**
     * Gets the destination type name.
     */
    private fun getDestinationTypeName(type: ConnectedAppType): String =
        when (type) {
            FACEBOOK -> context.getString(R.string.facebook)
            YOUTUBE -> context.getString(R.string.youtube)
            // UNKNOWN has no display name and throws an IllegalArgumentException with no message.
            // checkSizeAndDuration calls this only for FACEBOOK or YOUTUBE, but getHtml passes on
            // whatever type it is given.
            ConnectedAppType.UNKNOWN -> throw IllegalArgumentException()
        }
}
