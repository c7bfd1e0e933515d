/*
 * Supplies creation-flow limits from the current user's capabilities and asset-loading flags from
 * remote config.
 */
package features

import app.featureflags.CacheKey
import app.featureflags.RemoteConfigFlagSource
import app.data.MagistoUserRepository
import com.beldarex.data.ab.CreationFlowFeatureManager
import com.beldarex.domain.util.getOrThrow

class CreationFlowFeatureManagerImpl(
    private val remoteConfig: RemoteConfigFlagSource,
    private val userAccountRepo: MagistoUserRepository
) : CreationFlowFeatureManager {
    /**
     * Falls back to 6 when the user lookup fails or the capability is null; getOrThrow runs only
     * after isSuccess is checked.
     */
    override suspend fun provideMinimumDraftDuration(): Int {
        val result = userAccountRepo.get()
        return if (result.isSuccess) result.getOrThrow().capabilities.minimumTotalDuration ?: 6 else 6
    }

    /**
     * Same fallback pattern, with a default of 3.
     */
    override suspend fun provideImageDuration(): Int {
        val result = userAccountRepo.get()
        return if (result.isSuccess) result.getOrThrow().capabilities.imageDuration ?: 3 else 3
    }

    /**
     * The flag is read from remote config on each call.
     */
    override suspend fun provideForceStyleLoad(): Boolean {
        return remoteConfig.isEnabled(CacheKey.FORCE_STYLE_LOAD)
    }

    override suspend fun provideForceAssetLoad(): Boolean {
        return remoteConfig.isEnabled(CacheKey.FORCE_ASSET_LOAD)
    }
}
