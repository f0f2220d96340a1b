/*
 * Parcelable screen state. Its only variant, LoadedState, carries a newsletter list that can be
 * reassigned and starts out empty.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.newsletter

import android.os.Parcelable
import app.currentprogram.PreferenceItemViewEntity
import kotlinx.parcelize.Parcelize

sealed class LoginRsState() : Parcelable {

    @Parcelize
    data class LoadedState(var newsletterlist: List<PreferenceItemViewEntity> = emptyList()) : LoginRsState()
}
