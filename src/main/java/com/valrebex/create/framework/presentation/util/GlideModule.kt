/*
 * Registers the app-wide Glide module through Glide's annotation. It sets a 15 MiB LRU bitmap pool
 * and sends all GlideUrl loads through the OkHttpClient that Koin provides under the name
 * media_httpclient. The client is injected lazily, so Koin must already hold that definition when
 * Glide first calls registerComponents.
 */
package com.valrebex.create.framework.presentation.util

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import java.io.InputStream

@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule(), KoinComponent {

    private val okHttpClient: OkHttpClient by inject(named("media_httpclient"))

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 15 * 1024 * 1024 = 15,728,640 bytes. The Long suffix keeps the constructor argument a
        // long.
        builder.setBitmapPool(LruBitmapPool(15 * 1024 * 1024L))
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // replace rather than append removes Glide's default network loader for GlideUrl to
        // InputStream, so every such request uses the OkHttp client.
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(okHttpClient)
        )
    }
}
