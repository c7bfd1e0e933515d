package app.di8

import com.beldarex.common.logout.LogoutAware
import com.beldarex.engagement.analytics.TemplatesAnalyticsLocationProvider
import com.beldarex.engagement.analytics.TemplatesAnalyticsSender
import com.beldarex.engagement.player.VideoUrlProvider
import app.di5.ManagersConfiguratorDefinition
import app.di7.InterceptedPlayerFactory
import app.di7.MultiplePlayersManagerFactory
import app.video.player.EngagementPreferences
import com.beldarex.engagement.player.MultiplePlayersManager
import com.beldarex.engagement.player.internal.ManagersCreationStrategyConfigurator
import org.koin.dsl.binds
import org.koin.dsl.module

object TemplatesModule {

    /**
     * Exposes the analytics sender as LogoutAware, so it shares the logout handling of the account
     * delegates.
     */
    val templatesModule = module {
        single<VideoUrlProvider>(definition = PreferencesFactory)

        // The bind makes this same singleton reachable as LogoutAware without a second instance.
        single<TemplatesAnalyticsSender>(definition = TemplatesAnalyticsFactory) binds arrayOf(LogoutAware::class)
        single<TemplatesAnalyticsLocationProvider>(definition = TemplatesLocationFactory())

        // The templates list's video players (TemplatesFragment asks with the fragment, its layout
        // manager and list), the strategy that makes them and the players' factory.
        factory<MultiplePlayersManager>(definition = MultiplePlayersManagerFactory)
        factory { ManagersConfiguratorDefinition(this, it) as ManagersCreationStrategyConfigurator }
        single { InterceptedPlayerFactory(this, it) as EngagementPreferences }
    }
}
