package ads.request;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import android.util.Log;

import com.brivalor.util.TrackingUtil;

import java.util.HashMap;
import java.util.Locale;

/**
 * Rassemble les paramètres d'une requête de publicité.
 */
public final class AdRequestBuilder
{
    public static final String logTag = "TdAdRequestBuilder";

    public Uri uri;

    public final HashMap<String, String> params = new HashMap<>();

    public final Context context;

    /**
     * @param context Contexte applicatif
     */
    public AdRequestBuilder(Context context)
    {
        if (context == null)
            throw new IllegalArgumentException("\"context\" cannot be null");

        this.context = context;

        // Read the helper's static value, then run its task on a background thread.
        String staticValue = TrackingUtil.advertisingId;
        new TrackingUtil.AdvertisingIdTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        // Start a clean request
        params.clear();
    }

    /**
     * Ajout ou retrait d'un paramètre à la requête.
     * @param name Nom du paramètre.
     * @param value Valeur du paramètre. Spécifier "null" efface le paramètre.
     */
    public final void putParam(String name, String value)
    {
        if (value == null) {
            // A null value removes the key; a null name with a non-null value throws, because the
            // name checks below call equals on it.
            this.params.remove(name);
        }
        else
        {
            // Validate some specific parameter
            if (name.equals("dob"))
            {
                // Date of birth
                if ((value.length() != 10) || (value.charAt(4) != '-') || (value.charAt(7) != '-')) {
                    // Only a warning: a badly formatted date is still stored below, unchanged.
                    Log.w(logTag, "Invalid \"" + name + "\" value. Must be in format YYYY-MM-DD: " + value);
                }
            }
            else if (name.equals("country"))
            {
                // Country code
                if (value.length() != 2) {
                    Log.w(logTag, "Invalid \"" + name + "\" value: " + value);
                }
                else {
                    // Only two-letter codes are upper-cased; the fixed locale keeps the result the
                    // same whatever the device language.
                    value = value.toUpperCase(Locale.ENGLISH);
                }
            }
            else if (name.equals("stid") && !TextUtils.isDigitsOnly(value)) {
                // A "stid" value that is not all digits is stored under "stn" instead, so each key
                // only holds its own kind of value.
                name = "stn";
            }
            else if (name.equals("stn") && TextUtils.isDigitsOnly(value)) {
                name = "stid";
            }

            // Put request param
            this.params.put(name, value);
        }
    }

}
