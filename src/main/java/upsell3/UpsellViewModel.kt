package upsell3

import app.upsell4.TriggerFilteredFlow
import android.app.Activity


import app.upsell4.UpsellManager
import app.upsell4.UpsellOwner
import app.upsell4.UpsellResult

import app.user.remote.MagistoUserRepository

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import com.valrebex.create.framework.domain.model.Label

import com.beldarex.domain.model.purchase.UpsellOrigin
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseViewModel

import kotlinx.coroutines.flow.onEach

import navigation.AuthDelegate
import navigation.CreateAuthInteraction
import navigation.LoginParams

import androidx.lifecycle.viewModelScope

/** @param magistoUserRepository is intended for getting the user's [Capabilities]
 *  in order to verify if given [upsellLabel] allows the user to continue
 *  with the action or if they need to open Upsell Screen */
internal class UpsellViewModel(
    val upsellOrigin: UpsellOrigin,
    val magistoUserRepository: MagistoUserRepository,
    val upsellManager: UpsellManager,
    private val createAuthInteraction: CreateAuthInteraction,
    private val authDelegate: AuthDelegate,
): BaseViewModel(), UpsellOwner {

    val errorAction = ActionLiveData()
    val loading = SingleLiveData<Boolean>()

    /**
     * Upsell results are collected for the whole life of viewModelScope.
     */
    init {
        TriggerFilteredFlow(upsellManager.getEvents(), this)
            .onEach { result ->
                val success = result is UpsellResult.Success
                // Success sets loading to true; failure and cancellation set it to false. Other
                // results leave it unchanged.
                if (success || result is UpsellResult.Failure || result is UpsellResult.Cancelled) {
                    loading.value = success
                }
                // When login is required, the auth screen opens with the result's origin, label
                // and activity, and asks for a result back.
                if (result is UpsellResult.AuthRequired) {
                    val params = LoginParams.LoginFragmentParams(
                        result.upsellOrigin,
                        label = result.label,
                        activity = result.activity,
                        isPurchase = true
                    )
                    val navigation = createAuthInteraction.create(params)
                    authDelegate.navigate(navigation)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Checks the user's permission for the label; without a label the upsell screen opens for the
     * origin alone.
     */
    fun load(label: Label?) {
        viewModelScope.launch {
            if (label != null) {
                checkBrandingPermission(label)
            } else {
                upsellManager.showUpsell(this@UpsellViewModel, null, upsellOrigin, null)
            }
        }
    }

    companion object {
        /**
         * Used as the request code when branding permission is checked.
         */
        const val defaultRequestCode = Activity.RESULT_CANCELED
    }
}
