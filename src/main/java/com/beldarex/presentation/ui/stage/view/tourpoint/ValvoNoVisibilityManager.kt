/*
 * Declares a memberless interface, implemented by ValvoNoVisibilityManagerImpl.
 */
package com.beldarex.presentation.ui.stage.view.tourpoint

interface ValvoNoVisibilityManager
