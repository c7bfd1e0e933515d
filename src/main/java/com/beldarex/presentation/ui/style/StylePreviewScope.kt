/*
 * Declares an empty type that is passed to preview upgrade-click handlers.
 */
package com.beldarex.presentation.ui.style

interface StylePreviewScope
