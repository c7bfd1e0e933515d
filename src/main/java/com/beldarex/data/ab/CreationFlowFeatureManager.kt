/*
 * Suspending creation-flow settings: whether style and asset loading are forced, and the minimum
 * draft and image durations.
 */
package com.beldarex.data.ab

interface CreationFlowFeatureManager {
    suspend fun provideForceStyleLoad(): Boolean
    suspend fun provideForceAssetLoad(): Boolean
    suspend fun provideMinimumDraftDuration(): Int
    suspend fun provideImageDuration(): Int
}
