/*
 * Flow collector that runs a login by user id for each emitted string. It goes through the
 * repository's login callback with the stored session token and response key. A suspended run is
 * passed back as its marker; otherwise emit returns Unit.
 */
package app.login;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Runs the login by user id with each collected value.
 */
public final class LoginEmitterWithName implements FlowCollector<String> {
    public final String $responseKey;
    public final String $sessionToken;
    public final LoginRepository this$0;

    /**
     * str is the session token and str2 the response key.
     */
    public LoginEmitterWithName(LoginRepository loginRepository, String str, String str2) {
        this.this$0 = loginRepository;
        this.$sessionToken = str;
        this.$responseKey = str2;
    }

    @Override
    public final Object emit(String str, Continuation<? super Unit> continuation) {
        // The emitted string is passed last to LoginUserByIdSuspend.
        Object execute = this.this$0.getLoginCallback().execute(new LoginUserByIdSuspend(this.this$0, this.$sessionToken, this.$responseKey, str)::invoke, continuation);
        if (execute == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return execute;
        }
        return Unit.INSTANCE;
    }
}
