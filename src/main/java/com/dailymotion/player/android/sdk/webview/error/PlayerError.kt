/*
 * Holds a player error as three strings: a code, a title and a message.
 */
package com.dailymotion.player.android.sdk.webview.error

import com.dailymotion.player.android.sdk.utils.Keep

@Keep
data class PlayerError(val code: String, val title: String, val message: String)
