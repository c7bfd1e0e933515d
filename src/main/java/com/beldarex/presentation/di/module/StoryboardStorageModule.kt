/*
 * Koin module that registers the storyboard state storage, model converter and model delegate,
 * with each constructor dependency resolved from the container.
 */
package com.beldarex.presentation.di.module

import com.beldarex.domain.interactions.RenderStoryboardCallback
import com.beldarex.presentation.state.storyboard.StoryboardModelConverter
import com.beldarex.presentation.state.storyboard.StoryboardModelConverterImpl
import com.beldarex.presentation.state.storyboard.StoryboardModelDelegate
import com.beldarex.presentation.state.storyboard.StoryboardStateStorage
import com.beldarex.presentation.state.storyboard.StoryboardStateStorageImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.binds
import org.koin.dsl.module

val storyboardStorageModule = module {
    // A factory creates a new instance on every request, and binds also makes this definition
    // resolvable as RenderStoryboardCallback.
    factory<StoryboardStateStorage> {
        StoryboardStateStorageImpl(androidContext(), get(), get())
    } binds arrayOf(RenderStoryboardCallback::class)

    factory<StoryboardModelConverter> { StoryboardModelConverterImpl() }

    // Callers must pass checkLocalFirst as an injection parameter, for example with
    // parametersOf(true).
    factory { (checkLocalFirst: Boolean) ->
        StoryboardModelDelegate(
            get(),
            get(),
            checkLocalFirst
        )
    }
}
