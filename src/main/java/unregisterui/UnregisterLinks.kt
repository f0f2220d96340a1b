package unregisterui

import com.nordetor.radio.presentation.profile.mydata.personaldata.unregister.UnregisterFragment
import kotlinx.coroutines.launch
import unregister.UnregisterMailExecution

/*
 * The links of the rights and unsubscription screen. The newsletter, communications and product
 * pages open outside the app; both "aquí" links ask the CRM to send the unsubscription mail.
 */

/** The newsletter page, where the subscriptions are changed. */
class NewsletterClick(private val fragment: UnregisterFragment) : () -> Unit {
    override fun invoke() = UnregisterFragment.openUrl(fragment, "https://secure.radio.example/newsletter")
}

/** The page about the commercial communications the user receives. */
class CommunicationsClick(private val fragment: UnregisterFragment) : () -> Unit {
    override fun invoke() = UnregisterFragment.openUrl(fragment, "https://secure.radio.example/comunicaciones")
}

/** The page about the products whose data are kept. */
class ProductInfoClick(private val fragment: UnregisterFragment) : () -> Unit {
    override fun invoke() = UnregisterFragment.openUrl(fragment, "https://secure.radio.example/productos")
}

/** The "aquí" link shown to a user without a subscription. */
class DataDeletion3HereClick(private val fragment: UnregisterFragment) : () -> Unit {
    override fun invoke() = sendUnregisterMail(fragment)
}

/** The "aquí" link shown to a subscribed user. */
class DataDeletion4HereClick(private val fragment: UnregisterFragment) : () -> Unit {
    override fun invoke() = sendUnregisterMail(fragment)
}

/**
 * Asks for the unsubscription mail to the stored address and portal, as the subscription check
 * does; the answer reaches the view model's mail callback (UnregisterEmailSent or
 * UnregisterError).
 */
private fun sendUnregisterMail(fragment: UnregisterFragment) {
    val request = fragment.viewModel.unregisterMail
    fragment.viewModel.launch {
        val mail = request.sharedPreferences.prefs.getString("mail", "")
        val country = request.sharedPreferences.getCountry()?.portal
        if (mail.isNullOrEmpty() || country.isNullOrEmpty()) return@launch
        request.requestHandler.execute { UnregisterMailExecution(request, country, mail).execute() }
    }
}
