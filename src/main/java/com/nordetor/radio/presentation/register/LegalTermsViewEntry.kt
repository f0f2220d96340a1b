/*
 * Parcelable arguments for LegalTermsDialog, kept from shrinking by @Keep and read back under the
 * "args" bundle key.
 */
package com.nordetor.radio.presentation.register

import android.os.Parcelable
import androidx.annotation.Keep
import app.items2.SelectableItem
import kotlinx.parcelize.Parcelize

@Keep
sealed class LegalTermsViewEntry: Parcelable {

    @Parcelize
    data class PrivacyPreferencesTerms(
        val listConsent: ArrayList<SelectableItem>,
        val listOpposition: ArrayList<SelectableItem>
    ) : LegalTermsViewEntry()

    /**
     * Both lists may be null here; LegalTermsDialog does not read this case.
     */
    @Parcelize
    data class FromRegister(
        val listConsent: ArrayList<SelectableItem>?,
        val listOpposition: ArrayList<SelectableItem>?
    ) : LegalTermsViewEntry()
}
