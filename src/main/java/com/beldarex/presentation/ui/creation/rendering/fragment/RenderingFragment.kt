package com.beldarex.presentation.ui.creation.rendering.fragment

import androidx.fragment.app.Fragment

/**
 * Dummy fragment.
 */
@Deprecated("Dummy fragment. Not used in Acme Studio")
internal class RenderingFragment : Fragment()
