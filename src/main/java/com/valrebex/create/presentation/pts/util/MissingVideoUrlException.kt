package com.valrebex.create.presentation.pts.util

/** Posted by the publish helper when the video to publish has no uri to look it up by afterwards. */
class MissingVideoUrlException : IllegalStateException("The video has no uri")
