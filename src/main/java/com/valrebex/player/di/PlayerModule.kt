package com.valrebex.player.di

import android.content.Context
import androidx.compose.ui.platform.p2_2
import be.q
import cc.p_2
import cc.r_2
import fd.o_2
import ic.f_2
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import rw.x_2

private const val MEDIA_HTTP_CLIENT = "media_httpclient"

val playerModule = module(createdAtStart = false) {
    // Registered as a factory, so every resolution creates a new builder with its own media source
    // factory.
    factory {
        val provider = p_2.b_2(androidContext())
        val mediaSourceFactory = o_2(get<q.a_2>(), f_2())
        // Use a media source factory backed by the injected data source factory.
        p2_2.q(!provider.s)
        provider.d = r_2(mediaSourceFactory)
        provider
    }
    // The first optional parameter sets the user agent; when it is absent, the app package name is
    // used.
    factory { params ->
        val context = androidContext()
        // Uses the HTTP client registered under the media qualifier rather than an unqualified
        // client.
        val client = get<x_2>(named(MEDIA_HTTP_CLIENT))
        defaultDataSourceFactory(
            context = context,
            okHttpClient = client,
            userAgent = params.getOrNull<String>() ?: context.packageName
        )
    }
}

private fun defaultDataSourceFactory(context: Context, okHttpClient: x_2, userAgent: String): q.a_2 = q.a_2(
    context,
    hc.a_2.a_3(okHttpClient).apply { c = userAgent }
)
