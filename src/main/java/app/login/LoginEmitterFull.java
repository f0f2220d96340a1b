/*
 * Flow collector that runs an e-mail login for each emitted string. It goes through the
 * repository's login callback, passing the stored email, names, phone and token together with the
 * emitted value. The response key is fixed to "userLoginRS" in the constructor. When the run
 * suspends, emit hands the suspended marker back; otherwise it returns Unit.
 */
package app.login;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Runs the e-mail login with each collected value.
 */
public final class LoginEmitterFull implements FlowCollector<String> {
    public final String $email;
    public final String $firstName;
    public final String $lastName;
    public final String $phone;
    public final String $responseKey;
    public final String $token;
    public final LoginRepository this$0;

    /**
     * Arguments map in order to email, first name, last name, phone and token.
     */
    public LoginEmitterFull(LoginRepository loginRepository, String str, String str2, String str3, String str4, String str5) {
        this.this$0 = loginRepository;
        this.$email = str;
        this.$responseKey = "userLoginRS";
        this.$firstName = str2;
        this.$lastName = str3;
        this.$phone = str4;
        this.$token = str5;
    }

    @Override
    public final Object emit(String str, Continuation<? super Unit> continuation) {
        // The emitted value goes to LoginEmailSuspend between the response key and the first name.
        Object execute = this.this$0.getLoginCallback().execute(new LoginEmailSuspend(this.this$0, this.$email, this.$responseKey, str, this.$firstName, this.$lastName, this.$phone, this.$token)::invoke, continuation);
        // Forwarding the marker lets the caller resume this emit later; any other result ends it
        // with Unit.
        if (execute == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return execute;
        }
        return Unit.INSTANCE;
    }
}
