/*
 * Declares a string constant naming the Pinterest share utilities.
 */
package com.valrebex.create.presentation.pts.utils

const val PINTEREST_SHARE_UTILS = "pinterest_share_utils"
