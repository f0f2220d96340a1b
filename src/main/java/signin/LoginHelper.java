package signin;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.o_2;
import androidx.activity.result.h_2;
import androidx.appcompat.app.c_2;
import androidx.fragment.app.p_2;

import app.imageloader.ImageUtils;

import com.facebook.FacebookActivity;

import i7.b0_2;
import i7.q;
import i7.r_2;
import i7.u_2;
import i7.v_2;
import i7.x_2;
import i7.y_2;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.UUID;

import k6.c0_2;
import k6.d0_2;
import k6.s;
import k6.s0_2;
import k6.w_2;

import ls.l_2;

import org.json.JSONException;
import org.json.JSONObject;

import y6.k0_2;

public final class LoginHelper extends c_2 {
    /**
     * Volatile so the double-checked read in getInstance sees a fully constructed instance.
     */
    public static volatile LoginHelper instance;
    public static final Companion COMPANION = new Companion();
    public final y6.d_2 callbackManager = new y6.d_2();
    public final o_2 backDispatcher = new o_2();

    public static final class Companion {
        public final LoginHelper getInstance() {
            LoginHelper loginHelper = LoginHelper.instance;
            if (loginHelper == null) {
                synchronized (this) {
                    loginHelper = LoginHelper.instance;
                    if (loginHelper == null) {
                        loginHelper = new LoginHelper();
                        LoginHelper.instance = loginHelper;
                    }
                }
            }

            return loginHelper;
        }
    }

    public final void logIn(p_2 activity, l_2<? super LoginResult, zr.o_2> callback) {
        y_2 instance = y_2.a();
        // Read permissions only. Any permission that y_2.b flags aborts the whole login before
        // anything is sent.
        Collection permissions = (Collection) ImageUtils.listOf(new String[]{"email", "public_profile", "user_likes"});
        Iterator it = permissions.iterator();
        while (it.hasNext()) {
            String permission = (String) it.next();
            if (y_2.b(permission)) {
                throw new s(String.format("Cannot pass a publish or manage permission (%s) to a request for read authorization", new Object[]{permission}));
            }
        }
        r_2 request = new r_2(permissions);
        if (activity instanceof h_2) {
            Log.w(y_2.g, "You're calling logging in Facebook with an activity supports androidx activity result APIs. Please follow our document to upgrade to new APIs to avoid overriding onActivityResult().");
        }
        i7.p_2 loginBehavior = instance.a;
        // Permissions are copied into an unmodifiable set, which is empty when the request holds
        // none. Each attempt gets a fresh random id.
        q.d_2 loginRequest = new q.d_2(loginBehavior, Collections.unmodifiableSet(request.a != null ? new HashSet<>(request.a) : new HashSet<>()), instance.b, instance.d, w_2.c(), UUID.randomUUID().toString(), instance.e, request.b);
        loginRequest.g = k6.a_2.b_2.c();
        loginRequest.k = null;
        loginRequest.l = false;
        loginRequest.n = false;
        loginRequest.o = false;
        // The start event is logged only when y_2.a_2 returns a non-null u_2 for this activity.
        k0_2.e(activity, "activity");
        u_2 lookup = y_2.a_2.a(activity);
        if (lookup != null) {
            String eventName = loginRequest.n ? "foa_mobile_login_start" : "fb_mobile_login_start";
            if (!d7.a_2.b(lookup)) {
                try {
                    Bundle extras = u_2.b(loginRequest.f);
                    try {
                        JSONObject json = new JSONObject();
                        json.put("login_behavior", loginBehavior.toString());
                        json.put("request_code", y6.d_2.c_2.Login.toRequestCode());
                        json.put("permissions", TextUtils.join(",", loginRequest.c));
                        json.put("default_audience", loginRequest.d.toString());
                        json.put("isReauthorize", loginRequest.g);
                        String facebookVersion = lookup.c;
                        if (facebookVersion != null) {
                            json.put("facebookVersion", facebookVersion);
                        }
                        b0_2 targetApp = loginRequest.m;
                        if (targetApp != null) {
                            json.put("target_app", targetApp.toString());
                        }
                        // On JSON failure the event is still logged, just without the 6_extras
                        // string.
                        extras.putString("6_extras", json.toString());
                    } catch (JSONException ignored) {
                    }
                    l6.u_2 eventLogger = lookup.a;
                    HashSet<k6.k0_2> loggingBehaviors = w_2.a_7;
                    if (s0_2.c()) {
                        eventLogger.a.f(extras, eventName);
                    }
                } catch (Throwable e) {
                    d7.a_2.a(lookup, e);
                }
            }
        }
        x_2 loginCallback = new x_2(instance);
        int requestCode = y6.d_2.c_2.Login.toRequestCode();
        synchronized (y6.d_2.class) {
            synchronized (y6.d_2.c) {
                HashMap staticCallbacks = y6.d_2.b;
                // The first registration for this request code wins. Later calls keep the earlier
                // callback.
                if (!staticCallbacks.containsKey(requestCode)) {
                    staticCallbacks.put(requestCode, loginCallback);
                }
            }
        }
        Intent intent = new Intent();
        intent.setClass(w_2.b(), FacebookActivity.class);
        intent.setAction(loginRequest.a.toString());
        Bundle requestExtras = new Bundle();
        requestExtras.putParcelable("request", loginRequest);
        intent.putExtra("com.facebook.LoginFragment:Request", requestExtras);
        boolean started;
        // Checking resolution first sends a missing manifest entry down the same path as
        // ActivityNotFoundException. The error is reported before the throw.
        if (w_2.b().getPackageManager().resolveActivity(intent, 0) != null) {
            try {
                activity.startActivityForResult(intent, y6.d_2.c_2.Login.toRequestCode());
                started = true;
            } catch (ActivityNotFoundException e) {
                started = false;
            }
        } else {
            started = false;
        }
        if (!started) {
            s facebookException = new s("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.");
            y_2.c(activity, q.e_2.b_2.ERROR, null, facebookException, false, loginRequest);
            throw facebookException;
        }
        // FacebookActivity is already started at this point. An unexpired token also requests the
        // profile and returns without registering the adapter.
        k6.a_2 token = k6.a_2.b_2.b();
        if (token != null && !new Date().after(token.a)) {
            requestProfile(token, callback);
            return;
        }
        y_2 loginManager = y_2.a();
        y6.d_2 manager = this.callbackManager;
        CallbackAdapter adapter = new CallbackAdapter(this, callback);
        if (manager instanceof y6.d_2) {
            int loginRequestCode = y6.d_2.c_2.Login.toRequestCode();
            v_2 handler = new v_2(loginManager, adapter);
            // The adapter is keyed by the Login request code, the same code passed to
            // startActivityForResult, so onActivityResult finds it.
            manager.a.put(loginRequestCode, handler);
            return;
        }
        throw new s("Unexpected CallbackManager, please use the provided Factory.");
    }


    public final void requestProfile(k6.a_2 token, l_2<? super LoginResult, zr.o_2> callback) {
        c0_2.c_2 companion = c0_2.o;
        LoginParams params = new LoginParams(this, token, callback);
        d0_2 graphCallback = new d0_2(params);
        c0_2 request = new c0_2(token, "me", null, null, graphCallback, 32);
        // These are the fields requested from "me". The response goes to the d0_2 built from
        // params.
        request.d = androidx.activity.e_2.b("fields", "id,name,link,email,gender,last_name,first_name,locale,timezone,updated_time,verified");
        request.d();
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        y6.d_2 callbackManager = this.callbackManager;
        y6.d_2.a_2 staticCallback;
        // Per-instance callbacks take precedence. The static map is consulted, under its lock,
        // only when none is registered.
        y6.d_2.a_2 callback = (y6.d_2.a_2) callbackManager.a.get(requestCode);
        if (callback != null) {
            callback.a(data, resultCode);
        } else {
            synchronized (y6.d_2.c) {
                staticCallback = (y6.d_2.a_2) y6.d_2.b.get(requestCode);
            }
            if (staticCallback != null) {
                staticCallback.a(data, resultCode);
            }
        }
        // Always forwarded to super, whether or not a callback handled the code.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
