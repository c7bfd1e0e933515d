/*
 * Gives Glide a model loader that turns a video URL plus timeline instant into ByteBuffer load
 * data, handled by VideoThumbnailFetcher. The Factory holds one pool of MediaMetadataRetriever
 * creations keyed by URL, run on an IO coroutine scope, and hands every loader it builds the same
 * provider lambda. So all loaders share that pool, and concurrent requests for one URL share one
 * Deferred. Retrievers are released after their creation finishes, either on eviction from the
 * pool or on teardown. EmptyFactory builds a loader that accepts no model.
 */
package com.beldarex.presentation.ui.timeline.v2.thumbnails.loader

import com.beldarex.data.utils.isLocalFile
import android.media.MediaMetadataRetriever
import android.util.LruCache

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoader.LoadData
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey

import com.beldarex.data.utils.isLocalFile
import com.beldarex.presentation.ui.stage.view.sticker.CachingMediaDataSource
import com.beldarex.presentation.ui.stage.view.sticker.MediaCacheProvider

import java.nio.ByteBuffer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

class TimelineVideoThumbnailLoader(
    private val provideMetadataRetriever: suspend (String) -> MediaMetadataRetriever
) : ModelLoader<TimelineVideoSourceInstant, ByteBuffer> {

    override fun buildLoadData(
        model: TimelineVideoSourceInstant,
        width: Int,
        height: Int,
        options: Options
    ): LoadData<ByteBuffer> {
        return LoadData(
            ObjectKey(model),
            VideoThumbnailFetcher(
                request = model,
                width = width,
                height = height,
                provideMetadataRetriever = suspend { provideMetadataRetriever(model.url) },
            )
        )
    }

    /**
     * Every model is accepted; the sizes and options play no part in that choice.
     */
    override fun handles(model: TimelineVideoSourceInstant): Boolean = true

    class Factory : ModelLoaderFactory<TimelineVideoSourceInstant, ByteBuffer>, KoinComponent {
        override fun build(multiFactory: MultiModelLoaderFactory): TimelineVideoThumbnailLoader {
            // Each built loader gets the factory's own provider, so every loader from one factory
            // uses the same pool and scope.
            return TimelineVideoThumbnailLoader(provideMetadataRetriever = provideMetadataRetriever)
        }

        override fun teardown() {
            scope.launch {
                // The snapshot copies the current entries, and awaitAll waits for creations still
                // in progress before any release.
                val allRetrievers = retrieverPool.snapshot().values.awaitAll()
                allRetrievers.forEach {
                    it.release()
                }
                cancel()
            }
        }

        private val mediaCacheProvider: MediaCacheProvider by inject()
        private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        /**
         * sizeOf returns 1, so the capacity of 10 counts URLs: an eleventh distinct URL evicts the
         * least recently used one.
         */
        private val retrieverPool: LruCache<String, Deferred<MediaMetadataRetriever>> =
            object : LruCache<String, Deferred<MediaMetadataRetriever>>(10) {

                override fun create(key: String): Deferred<MediaMetadataRetriever>? {
                    // Returning null keeps get from creating entries on a miss, so the provider's
                    // elvis branch does the creating.
                    return null
                }

                override fun sizeOf(key: String, value: Deferred<MediaMetadataRetriever>) = 1

                override fun entryRemoved(
                    evicted: Boolean,
                    key: String,
                    oldValue: Deferred<MediaMetadataRetriever>,
                    newValue: Deferred<MediaMetadataRetriever>?
                ) {
                    // Release waits for creation to finish, since an evicted Deferred may still be
                    // setting its data source, and for a fetcher still taking a frame from it, which
                    // holds the retriever locked.
                    scope.launch {
                        oldValue.await().let { synchronized(it) { it.release() } }
                    }
                }
            }

        private fun MediaMetadataRetriever.setDataSourceCompat(url: String) {
            try {
                when {
                    // A local path is handed over as is; any other URL is read through
                    // CachingMediaDataSource backed by the injected cache provider.
                    isLocalFile(url) -> setDataSource(url)
                    else -> setDataSource(CachingMediaDataSource(url, mediaCacheProvider))
                }
            } catch (e: Exception) {
                // The error is only logged, so the retriever is still pooled and returned even
                // without a data source.
                Timber.e(e, "Failed to set data source")
            }
        }

        /**
         * Serializes lookup and insert so two concurrent calls for one URL cannot both miss and
         * create two retrievers.
         */
        private val retrieverPoolMutex = Mutex()

        private val provideMetadataRetriever: suspend (String) -> MediaMetadataRetriever =
            { url ->
                retrieverPoolMutex.withLock {
                    retrieverPool.get(url) ?: scope.async {
                        MediaMetadataRetriever().apply {
                            setDataSourceCompat(url)
                        }
                    }.also {
                        retrieverPool.put(url, it)
                    }
                }.await()
            }
    }

    object EmptyFactory : ModelLoaderFactory<TimelineVideoSourceInstant, ByteBuffer> {

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<TimelineVideoSourceInstant, ByteBuffer> {
            return object : ModelLoader<TimelineVideoSourceInstant, ByteBuffer> {
                override fun buildLoadData(
                    model: TimelineVideoSourceInstant,
                    width: Int,
                    height: Int,
                    options: Options
                ): LoadData<ByteBuffer>? = null

                /**
                 * Glide never uses this loader: it rejects every model, and buildLoadData returns
                 * null.
                 */
                override fun handles(model: TimelineVideoSourceInstant): Boolean = false
            }
        }

        override fun teardown() {
        }
    }
}
