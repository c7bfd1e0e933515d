/*
 * Contract for suspending lookups of the duration and stock paid-feature labels.
 */
package com.beldarex.presentation.ui.upsell

interface PaidFeatureLabelProvider {

    suspend fun provideDurationLabel() : PaidFeatureLabel

    suspend fun provideStockLabel(): PaidFeatureLabel
}
