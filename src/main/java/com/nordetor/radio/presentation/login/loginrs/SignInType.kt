package com.nordetor.radio.presentation.login.loginrs

/**
 * The social network ids sent as idSocial with a social login; the view model labels the
 * Facebook one "Facebook" and any other "Google".
 */
object SignInType {
    const val FACEBOOK = "55a2996a-fc4d-6094-55b7-4d2dd6961477"
    const val GOOGLE = "cd8db4b3-6cde-6842-27f5-4fa8e7120dd5"
}
