/*
 * Looks up app string resources whose names carry a "didomi_" prefix, in a requested language. The
 * constructor and updateLocale build a separate Resources object from the base one. It shares the
 * base assets and display metrics but uses a copied configuration whose locale is replaced.
 * getStringResourceByName rebuilds that object only when the requested language differs from the
 * cached one. It then resolves the prefixed name to an identifier in the app package.
 */
package io.didomi.sdk.utils;

import android.content.res.Configuration;
import android.content.res.Resources;

import io.didomi.sdk.ContextHelper;

import java.util.Arrays;
import java.util.Locale;

import x.z.c.j;

public final class ResourcesHelper {

    private final Resources baseResources;
    private final ContextHelper contextHelper;
    private Resources resources;
    private String language;
    private final String packageName;

    public ResourcesHelper(
            Resources baseResources,
            ContextHelper contextHelper,
            String lang
    ) {
        j.e(baseResources, "baseResources");
        j.e(contextHelper, "contextHelper");

        this.baseResources = baseResources;
        this.contextHelper = contextHelper;
        this.packageName = contextHelper.getPackageName();
        updateLocale(lang);
    }

    private void updateLocale(final String lang) {
        final Configuration conf = new Configuration(baseResources.getConfiguration());
        // A null or empty lang falls back to the device default locale instead of building a
        // Locale from it.
        final Locale newLocale = lang == null || lang.length() == 0 ? Locale.getDefault() : new Locale(lang);
        conf.locale = newLocale;

        resources = new Resources(baseResources.getAssets(), baseResources.getDisplayMetrics(), conf);

        // Stores the language code as the Locale reports it; getStringResourceByName compares each
        // requested lang against this value.
        language = conf.locale.getLanguage();
    }

    public String getStringResourceByName(String x, String lang) {
        if (!j.a(lang, language)) {
            updateLocale(lang);
        }

        String format = "didomi_%s";
        Object[] objArr = {x};
        // For x = "title" the formatted resource name is "didomi_title".
        String formatted = String.format(format, Arrays.copyOf(objArr, objArr.length));
        j.d(formatted, "java.lang.String.format(format, *args)");

        int resourceId = resources.getIdentifier(formatted, "string", packageName);
        // getIdentifier yields 0 when no string of that name exists, so a missing key returns null
        // rather than throwing.
        return resourceId != 0 ? resources.getString(resourceId) : null;
    }
}
