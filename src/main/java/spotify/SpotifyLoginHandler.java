/*
 * Starts an authorization flow by handing the request to an installed Spotify app through an
 * explicit intent. It tries four package names built from "com.spotify.music" and a suffix. It
 * keeps the first one that resolves to a package carrying a signature whose SHA-1 digest string
 * matches one of six known digests. The request fields are then added as extras and the activity
 * is started with request code 1138, which stop also uses. a returns false when no package matches
 * or the launch fails.
 */
package spotify;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.spotify.sdk.android.auth.a_2;
import com.spotify.sdk.android.auth.c_2;
import com.spotify.sdk.android.auth.d_2;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SpotifyLoginHandler implements c_2
{
    public SpotifyAuthFlow flow;

    @Override
    public final boolean a(Activity activity, d_2 request)
    {
        SpotifyAuthFlow authFlow = new SpotifyAuthFlow(activity, request);
        // The flow is kept in a field so that stop can later finish the activity this call starts.
        flow = authFlow;

        String[] suffixes = SpotifyAuthFlow.PACKAGE_SUFFIXES;
        boolean started = false;
        Intent intent = null;
        Activity flowActivity = authFlow.activity;

        // The bound of 4 requires PACKAGE_SUFFIXES to hold at least four entries; fewer would
        // throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 4; i++)
        {
            String packageName = android.support.v4.media.a_2.b("com.spotify.music", suffixes[i]);
            intent = new Intent("com.spotify.sso.action.START_AUTH_FLOW");
            intent.setPackage(packageName);

            // A null component means no installed package handles the action for this name, so
            // this candidate is skipped.
            ComponentName component = intent.resolveActivity(flowActivity.getPackageManager());

            // Only an installed Spotify app signed with a known certificate may handle the flow
            boolean trusted = false;

            if (component != null)
            {
                try
                {
                    // A NameNotFoundException from this lookup is caught below and leaves the
                    // candidate unmatched.
                    Signature[] signatures = flowActivity.getPackageManager().getPackageInfo(component.getPackageName(), PackageManager.GET_SIGNATURES).signatures;

                    if (signatures != null)
                    {
                        search:
                        for (Signature signature : signatures)
                        {
                            // If SHA-1 or UTF-8 is unavailable, digest stays null;
                            // String.equals(null) is false, so that signature never matches.
                            String digest = null;

                            try
                            {
                                MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                                byte[] bytes = signature.toCharsString().getBytes("UTF-8");
                                sha1.update(bytes, 0, bytes.length);
                                digest = SpotifyAuthFlow.toHexString(sha1.digest());
                            }
                            catch (NoSuchAlgorithmException | UnsupportedEncodingException e)
                            {
                            }

                            String[] knownDigests = SpotifyAuthFlow.SIGNATURE_DIGESTS;

                            // The bound of 6 requires SIGNATURE_DIGESTS to hold at least six
                            // entries.
                            for (int j = 0; j < 6; j++)
                            {
                                if (knownDigests[j].equals(digest))
                                {
                                    trusted = true;
                                    // The labelled break leaves both the digest loop and the
                                    // signature loop on the first match.
                                    break search;
                                }
                            }
                        }
                    }
                }
                catch (PackageManager.NameNotFoundException e)
                {
                }
            }

            // Clearing the intent sends the loop on to the next name; if none of the four match,
            // intent ends as null and nothing is launched.
            if (!trusted)
            {
                intent = null;
            }

            if (intent != null)
            {
                break;
            }
        }

        if (intent != null)
        {
            // The extras copy the client id, redirect URI, response type, scopes and state from
            // the request, along with a VERSION of 1.
            intent.putExtra("VERSION", 1);
            d_2 authRequest = authFlow.request;
            intent.putExtra("CLIENT_ID", authRequest.a);
            intent.putExtra("REDIRECT_URI", authRequest.d);
            intent.putExtra("RESPONSE_TYPE", authRequest.c);
            intent.putExtra("SCOPES", authRequest.f);
            intent.putExtra("STATE", authRequest.e);

            try
            {
                // If no activity can take the intent, ActivityNotFoundException is caught below
                // and started stays false.
                flowActivity.startActivityForResult(intent, 1138);
                started = true;
            }
            catch (ActivityNotFoundException e)
            {
            }
        }

        return started;
    }

    @Override
    public final void stop()
    {
        SpotifyAuthFlow flow = this.flow;

        // Before a has run, flow is null and stop does nothing.
        if (flow != null)
        {
            flow.activity.finishActivity(1138);
        }
    }

    @Override
    public final void b(a_2 response)
    {

    }
}
