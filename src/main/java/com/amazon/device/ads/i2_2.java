package com.amazon.device.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The <i>open</i> action is invoked from within ad creatives. This action allows the ad
 * creative to open other URLs either on the web or other applications.
 */
public final class i2_2 extends e2_2 {

    public static final int b = 0;
    
    /**
     * Returns the name of this action.
     */
    @Override
    public final String b() {
        return "open";
    }

    /**
     * Executes this action as described by the action description parameter.
     */
    @Override
    public final void a(JSONObject actionArgs, c0_2 actionContext) throws JSONException {
        
        String urlString = actionArgs.getString("url");
        
        PackageManager packageManager = actionContext.p.getContext().getPackageManager();
        String logErrorMessage = null;
        
        Uri uri;
        try {
            uri = Uri.parse(urlString);
        } catch (Exception e) {
            uri = null;
        }

        if (uri == null) {
            logErrorMessage = "invalid url " + urlString;
        } else if ("amazonmobile".equals(uri.getScheme()) && "intent".equals(uri.getHost())) {
            // Create the Amazon Intent
            String[] intents = urlString.split("intent=");
            if (intents.length > 1) {
                String targetName = null;
                for (int i = 1; i < intents.length; i++) {
                    try {
                        targetName = intents[i];
            
                        // Strip a trailing '&'.
                        if (targetName.lastIndexOf("&") == targetName.length() - 1) {
                            targetName = targetName.substring(0, targetName.length() - 1);
                        }
            
                        targetName = URLDecoder.decode(targetName, "UTF-8");
                        Intent modifiedIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetName));
            
                        // if it can't be launched we move on to the next one.
                        actionContext.p.getContext().startActivity(modifiedIntent);
                        // if we got here then we were able to send off the intent so we stop.
                        actionContext.u();
                        break;
                    } catch (ActivityNotFoundException e) {
                        s1.a("Intent:" + targetName + " not found.");
                        actionContext.n(b(), "requested activity not found");
                    } catch (UnsupportedEncodingException e) {
                        s1.a("Unsupported encoding");
                    }
                }
            } 
        } else if ("com.amazon.mobile.shopping".equals(uri.getScheme())) {
            // if we have an mshop intent, launch it in mshop or on the web
            try {
                Intent mMShopPackageIntent = packageManager.getLaunchIntentForPackage("com.amazon.mShop.android.shopping");
                if (mMShopPackageIntent != null) {
                    // we have mshop installed
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    d_2.d().startActivity(intent);
                } else {
                    // we don't have mshop installed, so we need to use a web intent
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    
                    int ix = urlString.indexOf("products/");
                    if (ix > 0) {
                        String asin = urlString.substring(ix + "products/".length());
                        intent.setData(Uri.parse("https://www.amazon.com/dp/" + asin));
                        d_2.d().startActivity(intent);
                    } 
                }
                actionContext.u();
            } catch (ActivityNotFoundException e) {
                s1.b("c0", "Activity not found com.amazon.mobile.shopping");
                logErrorMessage = "mshop activity not found";
            } catch (NullPointerException e) {
                s1.b("c0", "Current activity from AdRegistration not found");
                logErrorMessage = "current activity from AdRegistration not found";
            }
        } else {
            // make sure we have an url with a scheme that can get to a market
            boolean isMarketUri = false;
            if ("market".equals(uri.getScheme()) || "amzn".equals(uri.getScheme())) {
                isMarketUri = true;
            }

            // if ad creative did not add the scheme, let's add that, 'https:'
            if (uri.getScheme() == null) {
                uri = Uri.parse("https:" + urlString);
            }

            if (isMarketUri) {
                try {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        d_2.d().startActivity(intent);
                        actionContext.u();
                    } catch (ActivityNotFoundException e) {
                        try {
                            l0_2.b(actionContext, uri);
                        } catch (ActivityNotFoundException ex) {
                            s1.b("c0", "App stores and browsers not found");
                            logErrorMessage = "app stores and browsers not found";
                        }
                    }
                } catch (NullPointerException e) {
                    s1.b("c0", "Current activity from AdRegistration not found");
                    logErrorMessage = "current activity from AdRegistration not found";
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    actionContext.p.getContext().startActivity(intent);
                    actionContext.u();
                } catch (Exception e) {
                    s1.e("c0", e.getMessage());
                    logErrorMessage = "invalid url " + urlString;
                }
            }
        }
        if (logErrorMessage != null) {
            actionContext.n(b(), logErrorMessage);
        }
        actionContext.g(b());
    }
}
