package com.valrebex.create.presentation.pts.utils

/**
 * Utils for sharing files on Instagram
 */
const val INSTAGRAM_SHARE_UTILS = "instagram_share_utils"
