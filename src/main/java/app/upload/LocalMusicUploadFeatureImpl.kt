/*
 * Controls local music upload through the upload-own-music remote config flag. It asks for the
 * terms dialog on every check and opens the terms in a web view fragment.
 */
package app.upload

import androidx.fragment.app.Fragment
import com.beldarex.data.ab.LocalMusicUploadFeatureManager
import com.beldarex.presentation.ui.web.WebViewFragment
import app.featureflags.CacheKey
import app.featureflags.RemoteConfigFlagSource

class LocalMusicUploadFeatureImpl(
    private val remoteConfig: RemoteConfigFlagSource
) : LocalMusicUploadFeatureManager {

    override val termsUrl = "https://company.example/terms"

    override suspend fun isLocalUploadingAvailable(): Boolean = remoteConfig.isEnabled(CacheKey.UPLOAD_OWN_MUSIC)

    override suspend fun shouldShowTermsDialog(): Boolean = true

    /**
     * Agreement is not recorded here, so shouldShowTermsDialog keeps returning true afterwards.
     */
    override suspend fun onTermsAgreed() {
    }

    override fun onOpenTerms(fragment: Fragment, url: String) {
        // Opens the URL passed in by the caller, which does not have to be termsUrl.
        WebViewFragment.show(fragment, url)
    }
}
