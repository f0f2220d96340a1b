package app.login;

import ds.d_2;

import es.a_2;

import flow.f_2;

import zr.o_2;

/**
 * Runs the login by user id with each collected value.
 */
public final class LoginEmitterWithName<T> implements f_2 {
    public final String $responseKey;
    public final String $sessionToken;
    public final LoginRepository this$0;

    /**
     * Arguments arrive as session token, then response key; both are Strings, so swapping them
     * still compiles.
     */
    public LoginEmitterWithName(LoginRepository loginRepository, String str, String str2) {
        this.this$0 = loginRepository;
        this.$sessionToken = str;
        this.$responseKey = str2;
    }

    @Override
    public final Object emit(Object obj, d_2 continuation) {
        String str = (String) obj;
        Object execute = this.this$0.loginCallback.execute(new LoginUserByIdSuspend(this.this$0, this.$sessionToken, this.$responseKey, str, null), continuation);
        // A suspended result is returned as is; anything else means the step is done.
        if (execute == a_2.COROUTINE_SUSPENDED) {
            return execute;
        }
        return o_2.a;
    }
}
