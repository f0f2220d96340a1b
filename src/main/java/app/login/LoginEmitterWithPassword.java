/*
 * Flow collector that runs CheckUserCoroutineKt.loginCoroutine for each emitted string. It goes
 * through the repository's login callback with the stored first name, last name and email.
 * Suspension is passed back the same way as in the other login emitters.
 */
package app.login;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Runs the user check with each collected value.
 */
public final class LoginEmitterWithPassword implements FlowCollector<String> {
    public final String $email;
    public final String $firstName;
    public final String $lastName;
    public final LoginRepository this$0;

    /**
     * The order here is first name, last name, email, while LoginEmitterFull takes email first.
     */
    public LoginEmitterWithPassword(LoginRepository loginRepository, String str, String str2, String str3) {
        this.this$0 = loginRepository;
        this.$firstName = str;
        this.$lastName = str2;
        this.$email = str3;
    }

    @Override
    public final Object emit(String str, Continuation<? super Unit> continuation) {
        // The emitted string follows the email, and cont is the continuation that execute
        // supplies.
        Object execute = this.this$0.getLoginCallback().execute(cont -> CheckUserCoroutineKt.loginCoroutine(this.this$0, this.$firstName, this.$lastName, this.$email, str, cont), continuation);
        if (execute == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return execute;
        }
        return Unit.INSTANCE;
    }
}
