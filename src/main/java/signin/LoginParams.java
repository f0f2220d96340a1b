package signin;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * Built by LoginHelper.requestProfile and handed to the "me" request as its callback.
 */
public final class LoginParams implements GraphRequest.GraphJSONObjectCallback {

    public final LoginHelper manager;
    public final AccessToken token;
    public final Function1<? super LoginResult, Unit> callback;

    public LoginParams(LoginHelper manager, AccessToken token, Function1<? super LoginResult, Unit> callback) {
        this.manager = manager;
        this.token = token;
        this.callback = callback;
    }

    /**
     * The profile travels as the e-mail, the access token and the Facebook user id, the order
     * loginByRS reads; a missing profile reports Cancelled.
     */
    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        if (object == null) {
            callback.invoke(LoginResult.Cancelled.INSTANCE);
            return;
        }
        callback.invoke(new LoginResult.Failure(object.optString("email", null), token.getToken(), object.optString("id", null)));
    }
}
