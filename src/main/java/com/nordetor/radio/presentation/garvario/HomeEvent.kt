/*
 * Wraps a loaded AlternativeHome so the activity can show its description.
 */
package com.nordetor.radio.presentation.garvario

import app.home.AlternativeHome

sealed class HomeEvent{
    data class HomeData(val alternativeHome: AlternativeHome):HomeEvent()
}
