package com.beldarex.engagement.presentation.screens.preview

import android.content.ComponentCallbacks

import androidx.datastore.preferences.protobuf.h1_2

import viewmodel.extras.CreationExtras

/** Resolves the TemplatesPreviewInteraction dependency for the given component. */
class InteractionInjector(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifierArg: CreationExtras?,
    private val parametersBlock: (() -> Any?)?,
) : () -> Any? {
    /**
     * Resolves a new lookup on each call, so nothing is cached here; the qualifier and parameters
     * block may be null.
     */
    override fun invoke(): Any? {
        return h1_2.j(componentCallbacks)
            .a(parametersBlock, TemplatesPreviewInteraction::class, qualifierArg)
    }
}
