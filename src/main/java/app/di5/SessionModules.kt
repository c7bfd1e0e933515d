package app.di5

import download.DownloadController
import downloads.DownloadSettings
import app.login2.DebugAbViewModel
import app.login2.LoginViewModel
import app.login2.PasswordResetViewModel
import app.login2.SignUpViewModel
import app.download.DownloadStorage
import app.download.DraftDownloads
import app.events2.DebugMenuAvailabilityDelegate
import app.events2.DebugMenuEventDelegate
import app.launch.AuthViewModel
import app.session.UserSessionViewModel
import app.videolist.DraftMediaErrorHandler
import com.beldarex.common.logout.LogoutAware
import login.sso.SsoLoginHandler
import com.valrebex.create.presentation.pts.storage.PtsPublishDataStorage
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.binds
import org.koin.dsl.module
import referral.ReferralManager

/**
 * The session holder that KoinStartup loads: the splash's UserSessionViewModel and the sign-in view
 * models. (This module stood in AppModules5 as its coreModule.)
 */
object SessionModules {

    /**
     * Every definition in this module is a Factory registered through
     * FactoryRegistrar.registerFactory. None of them is added to eagerInstances, so createdAtStart
     * has no effect on the six types registered here.
     */
    val coreModule = module(moduleDeclaration = {
        // Every module in AppModules5 and here declares its definitions against RootScopeQualifier.root.
        // The same root value goes both into each BeanDefinition and into its index key, so the
        // definition and its key name the same scope. Changing the scope in only one of the two
        // places would store a definition under a key for a different scope.
        // The qualifier is null here and again in the key below. Primary type, null qualifier and
        // root scope make up the whole key, so a second unqualified UserSessionViewModel
        // definition in the root scope would produce an identical key.
        factory<UserSessionViewModel>(definition = UserSessionViewModelDefinition)
        // The key is built from the definition's own primaryType, not from a separate class
        // literal. If the class in the definition changes, the key follows it and the two cannot
        // drift apart.
        factory<SignUpViewModel>(definition = SignUpViewModelFactory)
        factory<LoginViewModel>(definition = LoginViewModelFactory)
        // Whether the debug menu is open, which the login and settings view models read; one
        // instance, so what the settings screen offers reaches the others.
        single<DebugMenuAvailabilityDelegate> { DebugMenuEventDelegate(get()) }
        factory<DebugAbViewModel>(definition = DebugAbViewModelFactory())
        factory<PasswordResetViewModel>(definition = PasswordResetViewModelFactory())
        factory<SsoLoginHandler>(definition = ScopedRepositoryFactory())
    }, createdAtStart = false)

    /**
     * This module holds a single Factory, so it never adds anything to eagerInstances. (It stood in
     * AppModules5 as its reportModule.) The splash, the introduction and the login screens ask for
     * AuthViewModel with their activity as the parameter.
     */
    val reportModule = module(moduleDeclaration = {
        factory<AuthViewModel>(definition = HostActivityLauncherDefinition)
    }, createdAtStart = false)

    /**
     * Nothing else registers these two: LogInHostActivity injects the ReferralManager and
     * PublishToSocialActivity / PtsStatusInteractorImpl the publish data storage. (They stood at the
     * end of AppModules5.publishModule.)
     */
    val publishDataModule = module(moduleDeclaration = {
        single { ReferralManager(androidContext()) }
        single { PtsPublishDataStorage() }
        // The video downloads (VideoDownloader) and their history, which the download-and-share
        // dialog and the video list read. (DraftDownloads stood in AppModules5.clientModule.)
        single<DownloadStorage>(definition = HashHistoryStorageDefinition)
        single<DraftDownloads>(definition = VideoDownloaderDefinition)
        // The download button's checks (Wi-Fi only setting, no network) before it queues a download.
        single { DownloadSettings(androidContext()) }
        factory<DownloadController>(definition = DownloadControllerDefinition)
        // The server jobs on drafts, whose state the video status mapper reads. (It stood in
        // AppModules5.sessionModule.)
        single<DraftMediaErrorHandler>(definition = VideoProcessingTrackerDefinition) binds arrayOf(LogoutAware::class)
    }, createdAtStart = false)
}
