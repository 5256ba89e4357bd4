package app.net;

import locale.LocaleHolder;

import utils.CollectionUtils3;

import android.os.LocaleList;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

/** A class that sets the Accept-Language header to the default locale list */
public final class AcceptLanguageInterceptor implements Interceptor {
    /**
     * Every request is rebuilt so it carries the default locale list; the chain must be a
     * RealInterceptorChain or the cast throws ClassCastException.
     */
    @Override
    public final Response intercept(Chain chain) {
        LocaleHolder localeHolder = LocaleHolder.INSTANCE;
        LocaleList locales = LocaleHolder.wrap(LocaleHolder.LocaleListHolder.getDefault()).value.list;
        IntProgression indices = kotlin.ranges.a_2.i(0, locales.size());
        ArrayList list = new ArrayList<>();

        IntProgressionIterator itr = indices.iterator();
        while (itr.c) {
            Locale line = locales.get(itr.e());
            // Null entries are skipped so the joined header has no empty items.
            if (line != null) {
                list.add(line);
            }
        }

        // Entries are joined with ", ", each one turned into text by LocaleTagMapper.
        String languageTag = CollectionUtils3.joinToString(list, ", ", null, null, LocaleTagMapper.INSTANCE, 30);
        RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
        Request.Builder requestBuilder = realInterceptorChain.e.b();
        // Stores the joined list under the Accept-Language name on the rebuilt request.
        requestBuilder.c("Accept-Language", languageTag);
        return realInterceptorChain.a(new Request(requestBuilder));
    }
}
