package com.beldarex.data.repository.music

/**
 * Private to this file, so callers elsewhere cannot catch it by type.
 */
private class NoMoreTracksError : Throwable("No more tracks")
