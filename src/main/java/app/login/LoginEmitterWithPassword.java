package app.login;

import ds.d_2;

import es.a_2;

import flow.f_2;

import zr.o_2;

/**
 * Runs the user check with each collected value.
 */
public final class LoginEmitterWithPassword<T> implements f_2 {
    public final String $email;
    public final String $firstName;
    public final String $lastName;
    public final LoginRepository this$0;

    /**
     * Arguments arrive as first name, last name, e-mail; all are Strings, so a swapped order still
     * compiles.
     */
    public LoginEmitterWithPassword(LoginRepository loginRepository, String str, String str2, String str3) {
        this.this$0 = loginRepository;
        this.$firstName = str;
        this.$lastName = str2;
        this.$email = str3;
    }

    @Override
    public final Object emit(Object obj, d_2 continuation) {
        String str = (String) obj;
        Object execute = this.this$0.loginCallback.execute(new CheckUserCoroutine(this.this$0, this.$firstName, this.$lastName, this.$email, str, null), continuation);
        // Pass the suspension marker upward so the collector suspends too.
        if (execute == a_2.COROUTINE_SUSPENDED) {
            return execute;
        }
        return o_2.a;
    }
}
