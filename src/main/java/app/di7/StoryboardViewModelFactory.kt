package app.di7

import app.startflow.CreationLaunchRequest
import app.startflow.StartFlowViewModel
import app.user.remote.AppsFlyerRepository
import app.user.remote.DraftRepository
import app.user.remote.RemoteUserApi
import app.user.remote.ResponseFetcher
import auth.VimeoTokenProvider
import com.beldarex.analytics.EventSender
import com.beldarex.domain.repository.DuplicatedTemplatesRepository
import com.beldarex.domain.repository.StoryboardRepository
import com.beldarex.domain.repository.UploadRepository
import com.beldarex.engagement.analytics.TemplatesAnalyticsLocationProvider
import com.beldarex.engagement.domain.repository.TemplatesRepository
import com.beldarex.presentation.util.StoryboardOriginRepository
import logging.NonFatalExceptionsLogger
import navigation.AuthDelegate
import navigation.CreateAuthInteraction
import config.NetworkConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a StartFlowViewModel; only the CreationLaunchRequest comes from the caller, everything
 * else is resolved from the scope.
 */
internal object StoryboardViewModelFactory : Function2<Scope, ParametersHolder, StartFlowViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): StartFlowViewModel {
        // The caller must pass the request as the first parameter, or resolution fails.
        val request: CreationLaunchRequest = p2.elementAt(0, CreationLaunchRequest::class)
        // The first argument's type is inferred from the constructor, and the argument order must
        // match the constructor exactly.
        return StartFlowViewModel(
            p1.get(),
            request,
            p1.get<NetworkConfig>(),
            p1.get<RemoteUserApi>(),
            p1.get<ResponseFetcher>(),
            p1.get<AppsFlyerRepository>(),
            p1.get<VimeoTokenProvider>(),
            p1.get<UploadRepository>(),
            p1.get<EventSender>(),
            p1.get<AuthDelegate>(),
            p1.get<CreateAuthInteraction>(),
            p1.get<TemplatesAnalyticsLocationProvider>(),
            p1.get<TemplatesRepository>(),
            p1.get<DuplicatedTemplatesRepository>(),
            p1.get<NonFatalExceptionsLogger>(),
            p1.get<DraftRepository>(),
            p1.get<StoryboardRepository>(),
            p1.get<StoryboardOriginRepository>()
        )
    }
}
