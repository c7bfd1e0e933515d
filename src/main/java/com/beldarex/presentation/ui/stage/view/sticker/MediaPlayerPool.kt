/*
 * Keeps StatefulMediaPlayer instances in an LRU cache keyed by scene and URL, six by default since
 * sizeOf is not overridden. A miss builds a player and prepares it on a fixed thread pool. Every
 * removal from the cache releases the old player on a single background thread, so callers never
 * wait for setup or teardown.
 */
package com.beldarex.presentation.ui.stage.view.sticker

import android.util.LruCache
import com.beldarex.presentation.di.MediaPlayerProvider
import java.util.concurrent.Executors

class MediaPlayerPool(private val provider: MediaCacheProvider, size: Int = 6) : LruCache<MediaPlayerPool.Key, StatefulMediaPlayer>(size) {

    private val initializer = Executors.newFixedThreadPool(size)
    private val releaser = Executors.newSingleThreadExecutor()

    /**
     * Returns at once in IDLE state, and setDataSource then prepareAsync run later on the
     * initializer pool, so callers must check readiness before playing.
     */
    override fun create(key: Key): StatefulMediaPlayer {
        return StatefulMediaPlayer(key.url, MediaPlayerProvider.provide(), provider).also {
            initializer.submit {
                it.setDataSource()
                it.prepareAsync()
            }
        }
    }

    override fun entryRemoved(evicted: Boolean, key: Key, oldValue: StatefulMediaPlayer?, newValue: StatefulMediaPlayer?) {
        releaser.submit {
            oldValue?.release()
        }
    }

    /**
     * Equality covers both fields, so the same URL in two scenes gets two separate players.
     */
    class Key(private val sceneId: String, val url: String) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Key) return false
            if (sceneId != other.sceneId) return false
            if (url != other.url) return false
            return true
        }

        override fun hashCode(): Int {
            var result = sceneId.hashCode()
            result = 31 * result + url.hashCode()
            return result
        }

        override fun toString(): String {
            return "Key(sceneId=$sceneId, url=$url)"
        }
    }
}
