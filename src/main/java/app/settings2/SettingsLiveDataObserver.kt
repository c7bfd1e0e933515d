package app.settings2

import androidx.lifecycle.Observer
import app.pts.main.VideoPrivacyViewModel
import com.beldarex.presentation.ui.web.WebViewFragment
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.settings.fragment.ContactSupportFragment

/**
 * Observer shared by two owners: kind 0 loads the observed URL into the contact support web view,
 * any other kind marks whether the observed video differs from the view model's original one.
 */
class SettingsLiveDataObserver(
    private val target: Any,
    private val kind: Int
) : Observer<Any?> {
    /**
     * The cast on target and value depends on kind; a mismatched owner for the kind throws
     * ClassCastException here.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val fragment: WebViewFragment = target as ContactSupportFragment
                val url = value as String?
                if (url != null) {
                    fragment.webView.loadUrl(url)
                }
            }
            else -> {
                val viewModel = target as VideoPrivacyViewModel
                // A null video compares unequal to a non-null original, so hasChanges becomes
                // true.
                val video = value as Video?
                viewModel.hasChanges.value = viewModel.originalVideo != video
            }
        }
    }
}
