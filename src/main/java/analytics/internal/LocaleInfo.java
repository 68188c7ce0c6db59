/*
 * Deferred initializer that caches the device's UTC offset and its language-country tag. It also
 * checks, once, whether the Google Play services package is installed and caches the result.
 */
package analytics.internal;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import support.Concat;

import app.util.BuilderUtil;

public final class LocaleInfo extends DeferredInitializer {
    public String localeTag;
    public Boolean playServicesPresent;
    public long utcOffsetMinutes;

    @Override
    public final boolean onInitialize() {
        Calendar calendar = Calendar.getInstance();
        int zoneOffset = calendar.get(Calendar.ZONE_OFFSET);
        // Zone and daylight offsets in milliseconds are summed and converted to whole minutes. For
        // example, 3,600,000 + 3,600,000 ms gives 120.
        utcOffsetMinutes = TimeUnit.MINUTES.convert(calendar.get(Calendar.DST_OFFSET) + zoneOffset, TimeUnit.MILLISECONDS);
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage().toLowerCase(Locale.ENGLISH);
        String country = locale.getCountry().toLowerCase(Locale.ENGLISH);
        // Builds lang-country in lower case, so "en" and "US" give "en-us". Capacity is sized from
        // both parts plus one for the dash.
        localeTag = Concat.build(BuilderUtil.capacityFor(country, BuilderUtil.capacityFor(lang, 1)), lang, "-", country);
        return false;
    }

    public final boolean hasPlayServices(Context context) {
        if (playServicesPresent == null) {
            // Set to false before the lookup, so an exception or a null package manager both leave
            // the answer false. The result is cached either way.
            playServicesPresent = Boolean.FALSE;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    // Only whether the lookup throws matters here.
                    packageManager.getPackageInfo("com.google.android.gms", PackageManager.GET_META_DATA);
                    playServicesPresent = Boolean.TRUE;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return playServicesPresent;
    }

    public LocaleInfo(AppHost host) {
        super(host);
    }
}
