package com.beldarex.presentation.di.module

import org.koin.dsl.module
import android.content.SharedPreferences
import ae.e_2
import androidx.fragment.app.a0_2
import org.koin.core.scope.Scope
import b0.u1_2
import com.beldarex.analytics.EventSender
import com.beldarex.data.ab.CreationFlowFeatureManager
import com.beldarex.data.api.StylesApi
import com.beldarex.data.dao.AppDatabase
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.data.repository.style.StylesRepositoryImpl
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.interactions.PurchaseInteraction
import com.beldarex.domain.interactions.UserAccountDataProvider
import com.beldarex.domain.repository.ColorsRepository
import com.beldarex.domain.repository.FontRepository
import com.beldarex.domain.repository.StoryboardParamsRepository
import com.beldarex.domain.repository.assets.StoryboardAssetsRepository
import com.beldarex.domain.repository.brand.BrandRepository
import com.beldarex.domain.repository.style.StylesRepository
import com.beldarex.presentation.ui.style.StyleInteraction
import com.beldarex.presentation.ui.style.StylePreviewInteraction
import com.beldarex.presentation.ui.style.view.StylesVideoPlayersManager
import com.beldarex.presentation.ui.style.viewmodel.PreviewStyleViewModel
import com.beldarex.presentation.ui.style.viewmodel.StyleViewModel
import com.beldarex.presentation.util.ZalsaRiaProvider
import com.valrebex.player.ExoMediaSourceFactory
import com.valrebex.player.VimeoExoPlayerManager
import app.integrations.g_2
import fy.y_2
import player.f_2
import sx.c_2

val styleModule: org.koin.core.module.Module = module(false, { module: org.koin.core.module.Module ->
    val rootQualifier: yx.b_2 = zx.a_2.e

    // Registered as a factory with a stateless anonymous object, so every lookup gets a new empty
    // StylePreviewInteraction.
    val previewInteractionDefinition = sx.a_2(
        rootQualifier,
        StylePreviewInteraction::class,
        null,
        { _: Scope, _: org.koin.core.parameter.ParametersHolder ->
            object : StylePreviewInteraction {}
        },
        c_2.Factory,
        emptyList()
    )
    // Registers the definition under its index key in the module
    val previewInteractionFactory: ux.a_2 = u1_2.d(
        previewInteractionDefinition,
        module,
        e_2.u(previewInteractionDefinition.b, null, rootQualifier),
        false
    )
    // The pair is built and dropped; registration already happened in the call above, so only that
    // call's effect on the module matters.
    Pair(module, previewInteractionFactory)

    // The API is taken from the y_2 instance found in the scope and typed as StylesApi, so a y_2
    // definition must be registered elsewhere for this to resolve.
    val stylesApiDefinition = sx.a_2(
        rootQualifier,
        StylesApi::class,
        null,
        { scope: Scope, params: org.koin.core.parameter.ParametersHolder ->
            (g_2.d(scope, "\$this\$factory", params, "it", y_2::class.java, null, null) as y_2)
                .b(StylesApi::class.java)
        },
        c_2.Factory,
        emptyList()
    )
    val stylesApiFactory: ux.a_2 = u1_2.d(
        stylesApiDefinition,
        module,
        e_2.u(stylesApiDefinition.b, null, rootQualifier),
        false
    )
    Pair(module, stylesApiFactory)

    // Both DAOs come from the same AppDatabase lookup; as a singleton that lookup resolves once,
    // and every later lookup reuses the finished repository.
    val stylesRepositoryDefinition = sx.a_2(
        rootQualifier,
        StylesRepository::class,
        null,
        { scope: Scope, _: org.koin.core.parameter.ParametersHolder ->
            StylesRepositoryImpl(
                scope.get<StylesApi>(),
                scope.get<StoryboardAssetsRepository>(),
                scope.get<FontRepository>(),
                scope.get<ColorsRepository>(),
                scope.get<BrandRepository>(),
                scope.get<StoryboardParamsRepository>(),
                scope.get<NetworkConnectivityStatus>(),
                scope.get<ErrorEventTracker>(),
                scope.get<AppDatabase>().styleCategoryDao(),
                scope.get<AppDatabase>().styleDao(),
                scope.get<UserAccountDataProvider>(),
                scope.get<SharedPreferences>()
            )
        },
        c_2.Singleton,
        emptyList()
    )
    // The repository is built through a different registration call than the other definitions,
    // which keeps one shared instance per container instead of building a new one for each lookup.
    val stylesRepositoryFactory: ux.d_2 = a0_2.n(
        stylesRepositoryDefinition,
        module,
        e_2.u(stylesRepositoryDefinition.b, null, rootQualifier),
        false
    )
    // Singletons created at start are also kept for eager creation
    if (module.a) {
        module.b.add(stylesRepositoryFactory)
    }
    Pair(module, stylesRepositoryFactory)

    // A new f_2 with its own pv.b_2 is made on every lookup, so each players manager factory holds
    // a separate player factory.
    val playersManagerDefinition = sx.a_2(
        rootQualifier,
        StylesVideoPlayersManager.Factory::class,
        null,
        { _: Scope, _: org.koin.core.parameter.ParametersHolder ->
            val playerFactory = f_2("Core player", pv.b_2())
            StylesVideoPlayersManager.Factory(playerFactory)
        },
        c_2.Factory,
        emptyList()
    )
    val playersManagerFactory: ux.a_2 = u1_2.d(
        playersManagerDefinition,
        module,
        e_2.u(playersManagerDefinition.b, null, rootQualifier),
        false
    )
    Pair(module, playersManagerFactory)

    // Like the preview interaction, this returns a new empty StyleInteraction on each lookup.
    val styleInteractionDefinition = sx.a_2(
        rootQualifier,
        StyleInteraction::class,
        null,
        { _: Scope, _: org.koin.core.parameter.ParametersHolder ->
            object : StyleInteraction {}
        },
        c_2.Factory,
        emptyList()
    )
    val styleInteractionFactory: ux.a_2 = u1_2.d(
        styleInteractionDefinition,
        module,
        e_2.u(styleInteractionDefinition.b, null, rootQualifier),
        false
    )
    Pair(module, styleInteractionFactory)

    // This view model is a factory definition, so each lookup builds a new instance, while the
    // StylesRepository it receives stays the single shared one.
    val styleViewModelDefinition = sx.a_2(
        rootQualifier,
        StyleViewModel::class,
        null,
        { scope: Scope, _: org.koin.core.parameter.ParametersHolder ->
            StyleViewModel(
                scope.get<StylesRepository>(),
                scope.get<StoryboardParamsRepository>(),
                scope.get<PurchaseInteraction>(),
                scope.get<AnalyticsTracker>(),
                scope.get<EventSender>(),
                scope.get<CreationFlowFeatureManager>()
            )
        },
        c_2.Factory,
        emptyList()
    )
    val styleViewModelFactory: ux.a_2 = u1_2.d(
        styleViewModelDefinition,
        module,
        e_2.u(styleViewModelDefinition.b, null, rootQualifier),
        false
    )
    Pair(module, styleViewModelFactory)

    val mediaSourceDefinition = sx.a_2(
        rootQualifier,
        ExoMediaSourceFactory::class,
        null,
        { scope: Scope, _: org.koin.core.parameter.ParametersHolder ->
            ExoMediaSourceFactory(scope.get<pv.e_2>())
        },
        c_2.Factory,
        emptyList()
    )
    val mediaSourceFactory: ux.a_2 = u1_2.d(
        mediaSourceDefinition,
        module,
        e_2.u(mediaSourceDefinition.b, null, rootQualifier),
        false
    )
    Pair(module, mediaSourceFactory)

    // The player manager needs an ExoMediaSourceFactory, so that definition must stay registered
    // in this or another loaded module, or resolution fails when a preview is built.
    val playerManagerDefinition = sx.a_2(
        rootQualifier,
        VimeoExoPlayerManager::class,
        null,
        { scope: Scope, _: org.koin.core.parameter.ParametersHolder ->
            VimeoExoPlayerManager(
                j.a_2.h(scope),
                scope.get<ExoMediaSourceFactory>()
            )
        },
        c_2.Factory,
        emptyList()
    )
    val playerManagerFactory: ux.a_2 = u1_2.d(
        playerManagerDefinition,
        module,
        e_2.u(playerManagerDefinition.b, null, rootQualifier),
        false
    )
    Pair(module, playerManagerFactory)

    // Each lookup also resolves a fresh VimeoExoPlayerManager, since that definition is a factory
    // and not shared between view models.
    val previewViewModelDefinition = sx.a_2(
        rootQualifier,
        PreviewStyleViewModel::class,
        null,
        { scope: Scope, _: org.koin.core.parameter.ParametersHolder ->
            PreviewStyleViewModel(
                scope.get<StylesRepository>(),
                scope.get<VimeoExoPlayerManager>(),
                scope.get<ZalsaRiaProvider>()
            )
        },
        c_2.Factory,
        emptyList()
    )
    val previewViewModelFactory: ux.a_2 = u1_2.d(
        previewViewModelDefinition,
        module,
        e_2.u(previewViewModelDefinition.b, null, rootQualifier),
        false
    )
    Pair(module, previewViewModelFactory)
    // The module block returns Unit; all definitions are added to the module as side effects
    // above.
    Unit
})
