/*
 * Finds a connection for the call by trying route plans until one connects, then wraps it in an
 * HTTP/2 or HTTP/1 codec. The resulting Exchange is attached to the call, and a chain copy
 * carrying it goes to the next interceptor. The call must still expect exchanges and have no body
 * open, and both bodies are marked open before proceeding.
 */
package okhttp3.internal.connection

import Bh.b_2
import Di.F_2
import Di.G_2
import Di.N_2
import java.io.IOException
import java.net.Socket
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.internal.http.ExchangeCodec
import okhttp3.internal.http.RealInterceptorChain
import okhttp3.internal.http1.Http1ExchangeCodec
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2ExchangeCodec

/**
 * Opens a connection to the target server and proceeds to the next interceptor.
 */
internal object ConnectInterceptor : Interceptor {
  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    val realChain = chain as RealInterceptorChain
    val call = realChain.call
    // These flags are read under the call's lock, as they are written below; a released call or an
    // open body fails with IllegalStateException.
    synchronized(call) {
      check(call.expectMoreExchanges) { "released" }
      check(!call.responseBodyOpen)
      check(!call.requestBodyOpen)
    }
    val exchangeFinder = call.exchangeFinder!!

    // Plan routes until one connects, keeping the first failure and suppressing the later ones.
    var firstException: IOException? = null
    while (true) {
      val routePlanner = exchangeFinder.routePlanner
      if (routePlanner.call.canceled) throw IOException("Canceled")

      val connection: RealConnection =
        try {
          val plan = routePlanner.plan()
          if (!plan.isReady) {
            var result = plan.connectTcp()
            if (result.nextPlan == null && result.throwable == null) {
              result = plan.connectTlsEtc()
            }
            val nextPlan = result.nextPlan
            val failure = result.throwable
            if (failure != null) throw failure
            if (nextPlan != null) {
              // A follow-up plan is queued first among the deferred plans, and the loop restarts
              // without recording a failure.
              routePlanner.deferredPlans.addFirst(nextPlan)
              continue
            }
          }
          plan.handleSuccess()
        } catch (e: IOException) {
          if (firstException == null) {
            firstException = e
          } else {
            b_2.a(firstException, e)
          }
          // The first failure is rethrown only once the planner has no route left; otherwise the
          // next turn checks cancellation and plans again.
          if (!routePlanner.hasNext(null)) {
            throw firstException
          }
          continue
        }

      val client: OkHttpClient = call.client
      val socket: Socket = connection.socket!!
      val source: G_2 = connection.source!!
      val sink: F_2 = connection.sink!!
      val http2Connection: Http2Connection? = connection.http2Connection
      // An HTTP/2 session gets the HTTP/2 codec, while any other connection gets its socket read
      // timeout set and an HTTP/1 codec over its source and sink.
      val codec: ExchangeCodec =
        if (http2Connection != null) {
          Http2ExchangeCodec(client, connection, realChain, http2Connection)
        } else {
          val readTimeoutMillis = realChain.readTimeoutMillis
          socket.soTimeout = readTimeoutMillis
          val sourceTimeout: N_2 = source.a.k()
          sourceTimeout.g(readTimeoutMillis.toLong(), TimeUnit.MILLISECONDS)
          sink.a.k().g(realChain.writeTimeoutMillis.toLong(), TimeUnit.MILLISECONDS)
          Http1ExchangeCodec(client, connection, source, sink)
        }

      val exchange = Exchange(call, call.eventListener, exchangeFinder, codec)
      call.interceptorScopedExchange = exchange
      call.exchange = exchange
      // Marking both bodies open makes the checks at the top reject another exchange on this call.
      synchronized(call) {
        call.requestBodyOpen = true
        call.responseBodyOpen = true
      }
      // A cancel that lands after the exchange is attached still stops the call before the request
      // proceeds.
      if (call.canceled) throw IOException("Canceled")
      return realChain.copy(exchange = exchange).proceed(realChain.request)
    }
  }
}
