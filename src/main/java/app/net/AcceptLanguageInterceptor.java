/*
 * Sets an Accept-Language header on each request passing through this OkHttp interceptor, built
 * from the default locale list. intercept copies the non-null locales into a list, joins their
 * LocaleTagMapper forms with comma-space separators, and forwards a rebuilt request down the
 * chain.
 */
package app.net;

import androidx.core.os.LocaleListCompat;

import kotlin.collections.CollectionsKt;

import android.os.LocaleList;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.ranges.IntProgression;
import kotlin.collections.IntIterator;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

/** A class that sets the Accept-Language header to the default locale list */
public final class AcceptLanguageInterceptor implements Interceptor {
    @Override
    public final Response intercept(Chain chain) throws java.io.IOException {
        LocaleListCompat localeHolder = LocaleListCompat.getDefault();
        LocaleList locales = (LocaleList) localeHolder.unwrap();
        // Half-open range 0 until size, so three locales visit 0, 1 and 2; an empty list gives an
        // empty header value.
        IntProgression indices = kotlin.ranges.RangesKt.until(0, locales.size());
        ArrayList list = new ArrayList<>();

        IntIterator itr = indices.iterator();
        while (itr.hasNext()) {
            Locale line = locales.get(itr.nextInt());
            if (line != null) {
                list.add(line);
            }
        }

        // A limit of -1 means no truncation, so the "..." marker is never appended.
        String languageTag = CollectionsKt.joinToString(list, ", ", "", "", -1, "...", LocaleTagMapper.INSTANCE);
        RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
        Request.Builder requestBuilder = realInterceptorChain.request().newBuilder();
        // header replaces any existing Accept-Language value rather than adding a second one.
        requestBuilder.header("Accept-Language", languageTag);
        return realInterceptorChain.proceed(requestBuilder.build());
    }
}
