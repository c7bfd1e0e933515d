/*
 * Saved-state ViewModel factory that gets each ViewModel from a Scope. Its constructor throws
 * IllegalStateException when parameters.savedStateFactory is null. It passes the argumentsProvider
 * result, or null, on to the superclass. create builds definition parameters from extrasProvider,
 * or an empty ParametersHolder, and appends the SavedStateHandle.
 */
package androidx.lifecycle

import di.Scope
import params.ParametersHolder
import viewmodel.args.ViewModelLazyProvider

public class h1_2<T : ViewModel>(
    scope: Scope,
    parameters: ViewModelLazyProvider<T>
) : AbstractSavedStateViewModelFactory(
    if (parameters.savedStateFactory != null)
        parameters.savedStateFactory
    else
        throw IllegalStateException("Can't create SavedStateViewModelFactory without a proper stateRegistryOwner"),
    (if (parameters.argumentsProvider != null) parameters.argumentsProvider.invoke() else null)
) {
    private val scope: Scope
    private val parameters: ViewModelLazyProvider<T>

    /**
     * key and modelClass are not read: the instance is resolved from parameters.clazz and
     * parameters.qualifier.
     */
    public override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        val paramsValue = parameters.extrasProvider
        val params = paramsValue?.invoke() ?: ParametersHolder()

        // The saved state handle is appended to the definition parameters
        return scope.resolve<T>(
            {
                params.values.add(handle)
                params
            },
            parameters.clazz,
            parameters.qualifier
        )
    }

    /**
     * These run after the superclass constructor, which has already checked savedStateFactory.
     */
    init {
        this.scope = scope
        this.parameters = parameters
    }
}
