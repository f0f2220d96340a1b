package signin;

import k6.a_2;
import k6.c0_2;

import ls.l_2;

import zr.o_2;

/**
 * Built by LoginHelper.requestProfile and handed to the d0_2 callback of the "me" request.
 */
public final class LoginParams implements c0_2.d_2 {

    public final LoginHelper manager;
    public final a_2 token;
    public final l_2<? super LoginResult, o_2> callback;

    public LoginParams(LoginHelper manager, a_2 token, l_2<? super LoginResult, o_2> callback) {
        this.manager = manager;
        this.token = token;
        this.callback = callback;
    }
}
