/*
 * Shows the privacy options for a video as a list, with a divider, a private-mode warning text and
 * a music hint below it. The init block inflates the layout into this view, so the later
 * findViewById calls can find their children. bindPrivacy fills the shared adapter with the items
 * and the selected privacy. It then sets the visibility of the warning views from the flags of
 * UiPrivacy. showPrivacyWarning is also public, so callers can change the music hint on its own
 * after a bind.
 */
package com.valrebex.create.presentation.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.inflateView
import com.valrebex.create.framework.domain.model.Label
import com.valrebex.create.framework.domain.model.Privacy
import com.valrebex.create.presentation.video.adapters.VideoSettingsPrivacyAdapter
import com.vimeocreate.videoeditor.moviemaker.R
import video.list.ui.PrivacySelectedReference
import video.list.ui.PurchaseReference
import video.list.ui.ShareMusicHintSingletons
import video.list.ui.SignInReference
import privacy.UiPrivacy
import privacy.UiPrivacyItem

/**
 * Viewgroup that encapsulate the video privacy settings.
 */
internal class VideoPrivacyListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * The adapter is created once and reused on every bindPrivacy call. It gets reference objects
     * that wrap this view rather than the lambdas, which may still be null at this point.
     */
    private val adapter = VideoSettingsPrivacyAdapter(
        PrivacySelectedReference(this),
        SignInReference(this),
        PurchaseReference(this)
    )

    /**
     * Return selected [UiPrivacyItem].
     */
    var privacySelectedAction: ((UiPrivacyItem) -> Unit)? = null
    /**
     * Sign in call action.
     */
    var signInAction: (() -> Unit)? = null
    /**
     * Purchase call action.
     */
    var purchaseAction: ((Label) -> Unit)? = null

    /**
     * Binds entire view.
     */
    fun bindPrivacy(uiPrivacy: UiPrivacy, selectedPrivacy: Privacy) {
        bindRecyclerView(uiPrivacy, selectedPrivacy)
        bindPrivacyWarning(uiPrivacy)
    }

    /**
     * Control visibility and content of privacy warning layout.
     */
    private fun bindPrivacyWarning(uiPrivacy: UiPrivacy) {
        // One flag controls both the divider and the warning text. When private mode is off, the
        // text is also cleared to null so no stale message stays behind.
        val enabled = uiPrivacy.isPrivateModeEnabled
        val disabledDividerView: View = findViewById(R.id.disabled_divider_view)
        disabledDividerView.isVisible = enabled

        val privacyWarningTextView: TextView = findViewById(R.id.privacy_warning_text_view)
        privacyWarningTextView.isVisible = enabled

        val text = if (enabled) {
            privacyWarningTextView.resources.getString(R.string.fragment_video_settings_privacy_private_mode)
        } else {
            null
        }

        privacyWarningTextView.text = text
        // The music hint depends on isMusicLicensed, separately from private mode. For example,
        // with private mode off and isMusicLicensed false, the divider and text are hidden but the
        // hint is still shown.
        showPrivacyWarning(uiPrivacy.isMusicLicensed)
    }

    /**
     * Shows the warning unless [musicLicensedTiedToPrivate] is set.
     */
    fun showPrivacyWarning(musicLicensedTiedToPrivate: Boolean) {
        val privacyWarningView: ComposeView = findViewById(R.id.privacy_warning_view)
        // The hint is shown only when the flag is false. setContent runs on every call, even when
        // the view is hidden.
        privacyWarningView.isVisible = !musicLicensedTiedToPrivate
        privacyWarningView.setContent(ShareMusicHintSingletons.shareMusicHintComposable)
    }

    init {
        // This runs after the adapter property initializer, because Kotlin runs initializers and
        // init blocks in the order they are written. Passing true attaches the inflated layout to
        // this view.
        inflateView(R.layout.view_video_privacy, true)
    }

    private fun bindRecyclerView(uiPrivacy: UiPrivacy, privacy: Privacy) {
        val privacyRecyclerView: RecyclerView = findViewById(R.id.video_settings_recycler_view)
        // The adapter is set again on each bind. The items are set before selectedPrivacy, so the
        // selection applies to the new list.
        privacyRecyclerView.adapter = adapter
        adapter.setItems(uiPrivacy.items)
        adapter.selectedPrivacy = privacy
    }
}
