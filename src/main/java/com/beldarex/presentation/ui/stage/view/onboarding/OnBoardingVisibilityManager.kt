package com.beldarex.presentation.ui.stage.view.onboarding

/** Manager in charge of deciding to show the onboarding dialog. */
interface OnBoardingVisibilityManager {

    /** Whether the onboarding should be shown. */
    fun shouldShow(): Boolean
}
