/*
 * Declares an empty Fragment subclass with no added behaviour, marked deprecated.
 */
package com.beldarex.presentation.ui.preview

import androidx.fragment.app.Fragment

@Deprecated("Dummy fragment. Not used in Acme Studio")
class PreviewFragment : Fragment()
