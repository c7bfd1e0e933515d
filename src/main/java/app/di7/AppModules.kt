package app.di7

import app.startflow.StartFlowViewModel
import app.video.player.VideoPlayer
import app.video.player.EngagementPreferences
import com.beldarex.engagement.player.MultiplePlayersManager
import com.beldarex.domain.interactions.NotificationIdProvider
import com.beldarex.presentation.util.ResourcesProvider
import app.clients.UploadNotificationResources
import com.beldarex.common.android.ui.ColorProvider
import com.beldarex.common.android.res.StringsProvider
import app.upsell6.UpsellViewModel
import com.beldarex.domain.interactions.AppDataProvider
import com.beldarex.domain.interactions.UserAccountDataProvider
import com.valrebex.create.framework.presentation.init.CreateFrameworkInitializer
import dialog.AlertDialogDelegate
import dialog.FlowFeedbackDelegate
import dialog.NullValueProvider
import dialog.ValueProvider
import origin.LaunchOriginProvider
import appusage.AppLaunchLogger
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel
import player.PlayerErrorInterceptor
import player2.PlayerErrorHandler

/**
 * This module holds the logout declarations, the create flow's initializer (CreateFrameworkActivity
 * passes itself as the parameter) and view model, the upgrade-limit dialog's view model and what the alert dialogs
 * inject.
 */
val logoutModule: Module = module {
    LogoutModuleDefinition(this)
    factory<CreateFrameworkInitializer>(definition = FrameworkInitializerDefinition)
    // CreateFrameworkActivity's view model; the launch request is its parameter.
    viewModel<StartFlowViewModel>(definition = StartFlowViewModelFactory)
    factory<UpsellViewModel>(definition = UpsellViewModelDefinition)
    single<AlertDialogDelegate> { FlowFeedbackDelegate() }
    single<ValueProvider> { NullValueProvider() }
    // The user's account data that the drafts, styles and creation flow repositories read; its
    // definition stands beside this module and no module named it.
    single<UserAccountDataProvider>(definition = UserAccountDataRepositoryDefinition)
    // The notification channel ids and the colours of the resources (no module named these two).
    single<NotificationIdProvider>(definition = NotificationChannelIdResolverDefinition)
    // The icon of the upload services' status notifications (CorePushNotificationManager's; no class
    // of the first commit implemented it).
    single<ResourcesProvider> { UploadNotificationResources() }
    single<ColorProvider>(definition = ColorProviderDefinition)
    // The strings of the resources (the templates' badge strategy reads it; no module named it).
    single<StringsProvider>(definition = StringProviderDefinition)
    // The client that the upload, scene and sticker upload repositories report (no module named it).
    single<AppDataProvider>(definition = ClientDataProviderDefinition)
    // The player that the templates preview, the stage's onboarding dialog and the upsell view
    // inject, a new one on each lookup; its errors are logged by the handler (no module named these).
    factory<VideoPlayer> { PlayerFactory(this, it) }
    single<PlayerErrorInterceptor> { PlayerErrorHandler(get()) }
    // Where the session was launched from: MainHostActivity records it, the upsell and rating
    // analytics read it (no module named its definition).
    single<LaunchOriginProvider>(definition = LaunchOriginTrackerDefinition)
    // The app's launch counts that the upsell manager reads (no module named its definition).
    single<AppLaunchLogger>(definition = AppLaunchCounterFactory)
    // The templates list's players manager, made for the fragment, layout manager and list that
    // TemplatesFragment passes, and the player factory its creation strategy makes players with
    // (no module named these definitions).
    factory<MultiplePlayersManager>(definition = MultiplePlayersManagerFactory)
    factory<EngagementPreferences> { InterceptedPlayerFactory(this, it) }
}
