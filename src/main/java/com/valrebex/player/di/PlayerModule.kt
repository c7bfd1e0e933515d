package com.valrebex.player.di

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val playerModule = module(createdAtStart = false) {
    // Registered as a factory, so every resolution creates a new builder with its own media source
    // factory.
    factory {
        val provider = ExoPlayer.Builder(androidContext())
        val mediaSourceFactory = DefaultMediaSourceFactory(get<DefaultDataSource.Factory>(), DefaultExtractorsFactory())
        // Use a media source factory backed by the injected data source factory.
        provider.setMediaSourceFactory(mediaSourceFactory)
        provider
    }
    // The first optional parameter sets the user agent; when it is absent, the app package name is
    // used.
    factory { params ->
        val context = androidContext()
        defaultDataSourceFactory(
            context = context,
            userAgent = params.getOrNull<String>() ?: context.packageName
        )
    }
}

// ExoPlayer's OkHttp extension (which sent through the "media_httpclient" OkHttpClient) is not served
// here: ExoPlayer's own HTTP data source carries the requests, with the same user agent.
private fun defaultDataSourceFactory(context: Context, userAgent: String): DefaultDataSource.Factory = DefaultDataSource.Factory(
    context,
    DefaultHttpDataSource.Factory().setUserAgent(userAgent)
)
