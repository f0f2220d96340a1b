/*
 * Lists the results the confirmation screen reacts to; only NavigateUrl carries data, and the
 * other cases hold a Boolean that defaults to true.
 */
package com.nordetor.radio.presentation.unregisterconfirm

sealed class UnregisterConfirmTransition {
    data class NavigateUrl(val url: String) : UnregisterConfirmTransition()
    data class OnConfirmationFailed(val success: Boolean = true) : UnregisterConfirmTransition()
    data class OnUnregisterSucceeded(val success: Boolean = true) : UnregisterConfirmTransition()
    data class OnError(val error: Boolean = true) : UnregisterConfirmTransition()

}
