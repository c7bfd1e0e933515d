package com.beldarex.engagement.presentation.screens.preview

import android.content.ComponentCallbacks

import androidx.datastore.preferences.protobuf.h1_2

import com.beldarex.engagement.util.ui.TemplatesImageLoader

import viewmodel.extras.CreationExtras

/** Resolves the TemplatesImageLoader dependency for the given component. */
class ImageLoaderInjector(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifierArg: CreationExtras?,
    private val parametersBlock: (() -> Any?)?,
) : () -> Any? {
    /**
     * Same lookup as the other injectors but for TemplatesImageLoader; null qualifier and
     * parameters are passed through unchanged.
     */
    override fun invoke(): Any? {
        return h1_2.j(componentCallbacks)
            .a(parametersBlock, TemplatesImageLoader::class, qualifierArg)
    }
}
