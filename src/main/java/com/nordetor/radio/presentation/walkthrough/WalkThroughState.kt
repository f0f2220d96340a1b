/*
 * Parcelable screen state for the walkthrough; its Loaded case carries the items to show, which
 * are empty by default.
 */
package com.nordetor.radio.presentation.walkthrough

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.currentprogram.WalkthroughViewEntity

sealed class WalkThroughState: Parcelable {

    @Parcelize
    data class Loaded(var items: List<WalkthroughViewEntity> = emptyList()): WalkThroughState()
}
