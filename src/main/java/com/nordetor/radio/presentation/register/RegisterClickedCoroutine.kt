/*
 * Registers a user with the data collected on the registration screen, but only when the stored
 * preferences yield a country. It signals the privacy transition, then reads the form fields from
 * the view model's state6. It builds an underscore-joined product string and three "1"/"0" flags
 * from the two selectable lists. These go to a RegisterUserAddRsCoroutine run through the
 * repository's response wrapper, and the born date is saved to preferences in every case.
 */
package com.nordetor.radio.presentation.register

import register.RegisterUserAddRsCoroutine

class RegisterClickedCoroutine(viewModel: ScreenCompleteViewModel, val bornDate: String) {
    val viewModel: ScreenCompleteViewModel = viewModel

    suspend fun run() {
        // When getCountry() returns null the whole request is skipped, and only the "bornDate"
        // preference write at the end still runs.
        viewModel.getSharedPreferences.getCountry()?.let {
            // The transition is posted before any request is built or executed.
            viewModel.transitions.value = RegisterEffect.RegisterOpenPrivacy.instance
            val registerParams = viewModel.state6
            val portalRegister: String = it.portal
            val emailRegister: String = registerParams.email
            val bornDateRegister: String = bornDate
            val nameRegister: String = registerParams.userId
            val idSocial: String = registerParams.idSocial
            val tokenSocial: String = registerParams.tokenSocial
            // Selected items joined with "_", leaving out the robinson/titular flags sent separately
            var products = ""
            registerParams.listOposition.forEach { it1 ->
                if (!it1.idAuto.equals("robinson", ignoreCase = true) && !it1.idAuto.equals("titular", ignoreCase = true)) {
                    if (it1.selected) {
                        // For example, selected items "a" then "b" give "a_b", and no selected
                        // items leave an empty string.
                        products = "$products${if (products.isEmpty()) "" else "_"}${it1.idAuto}"
                    }
                }
            }
            // Items from listCons are appended after those from listOposition, and here only
            // "robinson3" is left out.
            registerParams.listCons.forEach { it1 ->
                if (!it1.idAuto.equals("robinson3", ignoreCase = true)) {
                    if (it1.selected) {
                        products = "$products${if (products.isEmpty()) "" else "_"}${it1.idAuto}"
                    }
                }
            }
            // "1" when any listOposition item whose idAuto is "robinson" (case ignored) is
            // selected, otherwise "0". The next two flags follow the same rule for "robinson3" in
            // listCons and "titular" in listOposition.
            val robinsonGeneral: String = if(registerParams.listOposition.filter { it.idAuto.equals("robinson", ignoreCase = true) }.find { it.selected } != null) "1" else "0"
            val robinsonCons: String = if(registerParams.listCons.filter { it.idAuto.equals("robinson3", ignoreCase = true) }.find { it.selected } != null) "1" else "0"
            val robinsonTitular: String = if(registerParams.listOposition.filter { it.idAuto.equals("titular", ignoreCase = true) }.find { it.selected } != null) "1" else "0"

            val repository = viewModel.register.repository
            // The arguments are positional, so their order must match the constructor of
            // RegisterUserAddRsCoroutine.
            repository.responseWrapper.execute(RegisterUserAddRsCoroutine(
                repository, portalRegister, emailRegister, bornDateRegister, nameRegister, idSocial, tokenSocial, products, robinsonGeneral, robinsonCons, robinsonTitular
            ))

        }
        viewModel.getSharedPreferences.preferences.editor.putString("bornDate", bornDate).apply()
    }
}
