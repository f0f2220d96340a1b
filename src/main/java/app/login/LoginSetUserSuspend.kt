/*
 * Registers the given email through the repository's cfUserService.
 */
package app.login

import com.nordetor.radio.data.login.CloudFuncsUserDataEntity

class LoginSetUserSuspend(
    private val repository: LoginRepository,
    private val email: String,
) {

    suspend operator fun invoke() {
        val setUserInCrmUserDataService = repository.cfUserService
        val setUserInCrmCallback = repository.checkUserCaller

        // invoke returns nothing, so any outcome of checkUser is handled by checkUserCaller.
        setUserInCrmCallback.execute {
            setUserInCrmUserDataService.checkUser(
                CloudFuncsUserDataEntity(email)
            )
        }
    }

}
