// Stand-in for Pluto's OkHttp network plugin (com.plutolib.plugins:network-interceptor-okhttp, not
// served by the registry): a debug inspector is not rebuilt; the interceptor passes each call on.
package com.pluto.plugins.network.okhttp

import okhttp3.Interceptor
import okhttp3.Response

class PlutoOkhttpInterceptor {
    companion object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
    }
}
