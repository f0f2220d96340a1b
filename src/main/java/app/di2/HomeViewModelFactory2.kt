/*
 * Creates an ErrorDialogViewModel with one dependency resolved by type from the scope; the
 * parameters holder is not read.
 */
package app.di2

import app.errordialog.ErrorDialogViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object HomeViewModelFactory2: (Scope, ParametersHolder) -> ErrorDialogViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): ErrorDialogViewModel {
        return ErrorDialogViewModel(p1.get())
    }
}
