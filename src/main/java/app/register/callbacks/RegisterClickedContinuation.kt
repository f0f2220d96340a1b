/*
 * Coroutine body run when registration is submitted. It converts the birth date from dd/MM/yyyy to
 * yyyy-MM-dd and starts the user-add request through the view model's repository. The request
 * starts only when a country is stored and the date produced a result. It then copies the names
 * onto the view model and saves the raw birth date in preferences.
 */
package app.register.callbacks

import com.nordetor.radio.presentation.register.RegisterViewModel
import register.RegisterUserAddCoroutine
import kotlinx.coroutines.CoroutineScope
import java.text.SimpleDateFormat

internal class RegisterClickedContinuation
    (
    private val birthDate: String,
    private val viewModel: RegisterViewModel,
    private val firstName: String,
    private val lastName: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val originalDateFormat = SimpleDateFormat("dd/MM/yyyy")
        // SimpleDateFormat.parse throws ParseException when the text doesn't begin with a matching
        // date, so bad input ends this call before anything is stored.
        var date = originalDateFormat.parse(birthDate)
        val targetFormat = SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
        val formattedDate = if (date != null) targetFormat.format(date) else null

        val country = viewModel.getSharedPreferences.getCountry()
        if (country != null && formattedDate != null) {
            viewModel.apply {
                val registerUserAddCoroutine = RegisterUserAddCoroutine(
                    register.repository, country.portal, firstName, formattedDate, lastName,
                    RegisterViewModel.buildSelectedIds(this), RegisterViewModel.getRobinsonFlag(this),
                    RegisterViewModel.getRobinson3Flag(this), RegisterViewModel.getTitularFlag(this)
                )
                register.repository.responseWrapper.execute(registerUserAddCoroutine)
            }
        }

        // These writes happen whether or not the request above was started.
        viewModel.email = firstName
        viewModel.userName = lastName
        viewModel.getSharedPreferences.preferences.editor.putString("bornDate", birthDate).apply()
    }
}
