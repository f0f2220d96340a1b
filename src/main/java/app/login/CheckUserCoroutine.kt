/*
 * Logs in through the repository's service with email and password, passing fixed type strings
 * plus the stored origin and product.
 */
package app.login

suspend fun LoginRepository.loginCoroutine(email: String, password: String, uid: String, token: String) =
    service.loginWithPassword(
        email,
        "email",
        "userLogin",
        sharedPreferencesRepository.getOrigin().toString(),
        password,
        uid,
        token,
        sharedPreferencesRepository.getProduct().toString()
    )
