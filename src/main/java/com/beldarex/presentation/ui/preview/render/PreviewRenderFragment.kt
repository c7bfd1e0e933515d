/*
 * Declares an empty, deprecated fragment with no behavior of its own.
 */
package com.beldarex.presentation.ui.preview.render

import androidx.fragment.app.Fragment

@Deprecated(message = "Dummy fragment. Not used in Reelmaker Studio")
class PreviewRenderFragment : Fragment()
