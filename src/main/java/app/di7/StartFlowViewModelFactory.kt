/*
 * Creates the StartFlowViewModel for one creation launch. The CreationLaunchRequest comes from the
 * caller as the first Koin parameter. Every other constructor argument is resolved from the scope,
 * covering network config, user and auth services, uploads, analytics, templates, drafts and
 * storyboards. A dependency missing from the container makes construction fail.
 */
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

internal object StartFlowViewModelFactory : Function2<Scope, ParametersHolder, StartFlowViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): StartFlowViewModel {
        // Only parameter 0 is read, so the launch request must be passed first when asking for
        // this view model.
        val request: CreationLaunchRequest = params.elementAt(0, CreationLaunchRequest::class)
        // The first argument is resolved with no explicit type, so its type is inferred from the
        // first StartFlowViewModel constructor parameter. Keep this argument list in step with
        // that constructor's order.
        return StartFlowViewModel(
            scope.get(),
            request,
            scope.get<NetworkConfig>(),
            scope.get<RemoteUserApi>(),
            scope.get<ResponseFetcher>(),
            scope.get<AppsFlyerRepository>(),
            scope.get<VimeoTokenProvider>(),
            scope.get<UploadRepository>(),
            scope.get<EventSender>(),
            scope.get<AuthDelegate>(),
            scope.get<CreateAuthInteraction>(),
            scope.get<TemplatesAnalyticsLocationProvider>(),
            scope.get<TemplatesRepository>(),
            scope.get<DuplicatedTemplatesRepository>(),
            scope.get<NonFatalExceptionsLogger>(),
            scope.get<DraftRepository>(),
            scope.get<StoryboardRepository>(),
            scope.get<StoryboardOriginRepository>()
        )
    }
}
