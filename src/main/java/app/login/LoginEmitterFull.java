package app.login;

import ds.d_2;

import es.a_2;

import flow.f_2;

import zr.o_2;

/**
 * Runs the e-mail login with each collected value.
 */
public final class LoginEmitterFull<T> implements f_2 {
    public final String $email;
    public final String $firstName;
    public final String $lastName;
    public final String $phone;
    public final String $responseKey;
    public final String $token;
    public final LoginRepository this$0;

    /**
     * Parameters map to e-mail, first name, last name, phone, token, in that order.
     */
    public LoginEmitterFull(LoginRepository loginRepository, String str, String str2, String str3, String str4, String str5) {
        this.this$0 = loginRepository;
        this.$email = str;
        // The response key is fixed here, not taken from a parameter, so every instance sends the
        // same key.
        this.$responseKey = "userLoginRS";
        this.$firstName = str2;
        this.$lastName = str3;
        this.$phone = str4;
        this.$token = str5;
    }

    @Override
    public final Object emit(Object obj, d_2 continuation) {
        String str = (String) obj;
        Object execute = this.this$0.loginCallback.execute(new LoginEmailSuspend(this.this$0, this.$email, this.$responseKey, str, this.$firstName, this.$lastName, this.$phone, this.$token, null), continuation);
        if (execute == a_2.COROUTINE_SUSPENDED) {
            return execute;
        }
        return o_2.a;
    }
}
