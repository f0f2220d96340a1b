package signin;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LoginHelper extends AppCompatActivity {
    /**
     * Volatile so the double-checked read in getInstance sees a fully constructed instance.
     */
    public static volatile LoginHelper instance;
    public final CallbackManager callbackManager = CallbackManager.Factory.create();

    public static LoginHelper getInstance() {
        LoginHelper loginHelper = LoginHelper.instance;
        if (loginHelper == null) {
            synchronized (LoginHelper.class) {
                loginHelper = LoginHelper.instance;
                if (loginHelper == null) {
                    loginHelper = new LoginHelper();
                    LoginHelper.instance = loginHelper;
                }
            }
        }

        return loginHelper;
    }

    public final void logIn(FragmentActivity activity, Function1<? super LoginResult, Unit> callback) {
        // An unexpired token only requests the profile: no login is started.
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token != null && !new Date().after(token.getExpires())) {
            requestProfile(token, callback);
            return;
        }
        // Read permissions only; LoginManager rejects a publish or manage permission before
        // anything is sent.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email", "public_profile", "user_likes"));
        // The adapter is registered on this helper's callback manager, so onActivityResult finds
        // it.
        LoginManager.getInstance().registerCallback(callbackManager, new CallbackAdapter(this, callback));
    }


    public final void requestProfile(AccessToken token, Function1<? super LoginResult, Unit> callback) {
        GraphRequest request = GraphRequest.newMeRequest(token, new LoginParams(this, token, callback));
        // These are the fields requested from "me". The response goes to LoginParams.
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,link,email,gender,last_name,first_name,locale,timezone,updated_time,verified");
        request.setParameters(parameters);
        request.executeAsync();
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // Always forwarded to super, whether or not a callback handled the code.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
