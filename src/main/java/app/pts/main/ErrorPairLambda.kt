/*
 * Posts a permission error to the view model's permission error data as a pair of the permission,
 * which may be null, and its throwable.
 */
package app.pts.main

import permission.UserPermission

internal class ErrorPairLambda(private val viewModel: PreviewViewModel) : (UserPermission?, Throwable) -> Unit {
    override fun invoke(permission: UserPermission?, throwable: Throwable) {
        viewModel.permissionErrorLiveData.postValue(permission to throwable)
    }
}
