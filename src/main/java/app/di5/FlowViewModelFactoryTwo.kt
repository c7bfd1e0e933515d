package app.di5

import app.login2.LoginViewModel
import com.valrebex.create.event.Flow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FlowViewModelFactoryTwo : Function2<Scope, ParametersHolder, LoginViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): LoginViewModel {
        // Only the first parameter is read, so the Flow must come first.
        val (flow: Flow) = p2
        // The eight trailing arguments are inferred by type, so two arguments with the same type
        // receive the same binding.
        return LoginViewModel(
            flow,
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get()
        )
    }
}
