package app.di2

import app.errordialog.ErrorDialogViewModel
import di.parameter.DiParameters
import di.scope.DiScope

object HomeViewModelFactory2: Function2<DiScope, DiParameters, Any> {
    override fun invoke(p1: DiScope, p2: DiParameters): Any {
        // The one ErrorDialogViewModel dependency is resolved by its parameter type.
        return ErrorDialogViewModel(p1.get())
    }
}
