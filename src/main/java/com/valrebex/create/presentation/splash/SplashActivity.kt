/*
 * Shows the launch screen and runs the start-up session flow for a UserSessionViewModel. In
 * onCreate it attaches three observers to the view model, then either starts a logout when the
 * intent asks for one or registers the dialog helper and loads the user. The view model comes from
 * a ViewModelLazy whose store is given by ViewModelStoreProvider and whose factory Koin picks
 * through ViewModelFactoryProvider and StoreOwnerFactory. AuthViewModel, the LifecycleListener and
 * BlockUserSplashExperiment are resolved from Koin on first access and then cached.
 */
package com.valrebex.create.presentation.splash

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import app.deprecation.DeprecationMessageHost
import com.valrebex.create.framework.domain.model.LogoutType
import app.lifecycle.LifecycleListener
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.launch.AuthViewModel
import presentation.base.LoggingActivity
import app.session.ClearCacheAndOpenLogin
import app.session.DismissSplashAction
import app.session.LoadUserCoroutine
import app.session.LogoutCoroutine
import app.session.SplashRetryAction
import app.session.SplashUserCheck
import app.session.UserSessionViewModel
import app.deeplink.DestinationIntents
import features.BlockUserSplashExperiment

@SuppressLint("CustomSplashScreen")
class SplashActivity : LoggingActivity(),
    DeprecationMessageHost {

    /**
     * Runs during construction, before onCreate, and only builds providers; the view model itself
     * is created on the first read of viewModel.
     */
    val viewModelDelegate: ViewModelLazy<UserSessionViewModel> = run {
        val factoryProvider = ViewModelFactoryProvider(StoreOwnerFactory(this), @OptIn(KoinInternalApi::class) getKoinScope())
        ViewModelLazy(UserSessionViewModel::class, ViewModelStoreProvider(this), factoryProvider)
    }

    override fun asFragmentActivity(): FragmentActivity = this

    val viewModel: UserSessionViewModel by viewModelDelegate
    val deviceAuthRegistration: Lazy<AuthViewModel> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, KoinInstanceProvider(this, ScopeOwnerProvider(this)))
    val dialogHelperLazy: Lazy<LifecycleListener> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, KoinDialogHelperProvider(this))
    val sessionLazy: Lazy<BlockUserSplashExperiment> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, KoinSessionProvider(this))

    override fun startSplashFlow() {
        val sessionViewModel = viewModel
        // Launched in the view model's scope, so the check is cancelled when the view model is
        // cleared, not when the activity is destroyed.
        sessionViewModel.viewModelScope.launch { SplashUserCheck(this@SplashActivity)() }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The compat splash screen is installed only on API 31 and later, and before
        // super.onCreate, as the splash-screen library requires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            installSplashScreen()
        }

        super.onCreate(savedInstanceState)

        // Any non-null extra selects the logout branch below, where it is cast to LogoutType, so
        // the extra must hold a LogoutType.
        val forceLogOut = intent.getSerializableExtra("forceLogOut")

        viewModel.userErrorAction.observe(
            this,
            ClearCacheAndOpenLogin(this)
        )

        viewModel.userLoadedAction.observe(
            this,
            DismissSplashAction(this@SplashActivity)
        )

        viewModel.logoutAction.observe(
            this,
            SplashRetryAction(this@SplashActivity)
        )

        // runBlocking holds the main thread until its body finishes.
        runBlocking {
            if (forceLogOut != null) {
                val sessionViewModel = viewModel
                val logoutType = forceLogOut as LogoutType
                val destination = DestinationIntents.getDestination(intent)
                // The logout gets the logout type together with the destination read from the same
                // intent.
                sessionViewModel.launchInViewModelScope(
                    block = LogoutCoroutine(sessionViewModel, this@SplashActivity, logoutType, destination)::invoke
                )
            } else {
                startNavigation()
            }
        }
    }

    /**
     * Registers the LifecycleListener with this activity, resolving it from Koin on first use,
     * then loads the user in lifecycleScope, which is cancelled when the activity is destroyed.
     */
    fun startNavigation() {
        dialogHelperLazy.value.register(this)
        lifecycleScope.launch { LoadUserCoroutine(viewModel)() }
    }

    companion object {
        const val defaultFlag: Int = 0
    }
}
