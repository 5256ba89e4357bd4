/*
 * Renders an HTML string into a PDF file by loading it into an offscreen WebView and driving that
 * WebView's print adapter through layout and then write. The suspending call opens the target file
 * on the IO dispatcher, then switches to the main thread and stays suspended until a print
 * callback resumes it with the file or with an exception. Page requests for https URLs on the
 * configured domain are answered by a local router backed by the storage resolver, and navigation
 * is refused. One CancellationSignal links coroutine cancellation to the adapter's layout and
 * write, and the WebView is destroyed in a finally block however the call ends.
 */
package app.print

import android.content.Context
import android.graphics.Bitmap
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.report3.AssetPathHandler
import app.storage2.PathResolver
import routing.LocalRequestRouter
import logging.Logger2.FallbackLogger as LOG
import logging.debug
import logging.info
import logging.warn
import java.io.File
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The context is used to build the WebView, the storage goes to the asset handler, and
 * localFilesDomain is compared with each request's URL authority.
 */
class PdfPrinter(
    private val context: Context,
    private val storage: PathResolver,
    private val localFilesDomain: String
) {
    /**
     * These are A4 pages at 300 by 300 dpi with no minimum margins, built once and shared by every
     * call. They are passed as the new attributes to onLayout, whose old attributes are null.
     */
    private val attributes = PrintAttributes.Builder()
            .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
            .setResolution(
                PrintAttributes.Resolution(
                    "RESOLUTION_ID",
                    "RESOLUTION_ID",
                    300,
                    300
                )
            )
            .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
            .build()

    /**
     * Returns normally once the PDF write finishes. It throws an Exception if a resource fails to
     * load, if layout or write fails, or if the descriptor is invalid when writing would start.
     * The File the continuation resumes with is discarded, because the main-thread block is typed
     * Unit.
     */
    suspend fun printToFile(html: String, file: File) {
            // This runs on IO because creating and opening the file are blocking disk calls. The
            // result of createNewFile is ignored, and MODE_TRUNCATE clears any old contents of an
            // existing file.
            val fileDescriptor = withContext(Dispatchers.IO) {
                file.createNewFile()
                ParcelFileDescriptor.open(
                    file,
                    ParcelFileDescriptor.MODE_READ_WRITE or ParcelFileDescriptor.MODE_TRUNCATE
                )
            }
                        // use closes the descriptor when the main-thread block exits, whether by
                        // success, exception or cancellation.
                        fileDescriptor.use {
                            // WebView must be created and used on the main thread.
                            withContext<Unit>(Dispatchers.Main) {
                                // The view is held outside the suspending block so the finally
                                // block can destroy it even when the block throws or is cancelled.
                                var printView: WebView? = null
                                try {
                                // Several callbacks can fire for one load, such as a resource
                                // error followed by layout finishing. The isCompleted and
                                // isCancelled checks stop a second resume, which the continuation
                                // rejects with an IllegalStateException.
                                suspendCancellableCoroutine<File> { scoped ->
                                    val localRequestRouter = LocalRequestRouter(
                                        listOf(
                                            "/" to AssetPathHandler(storage)
                                        ).map {
                                            // There is only one route, with the configured domain,
                                            // path "/" and an AssetPathHandler, so every path on
                                            // that domain reaches the asset handler.
                                            LocalRequestRouter.Route(localFilesDomain, it.first, it.second)
                                        }
                                    )

                                    // The same signal is handed to onLayout and onWrite, so
                                    // cancelling the coroutine cancels whichever adapter step is
                                    // running.
                                    val sig = CancellationSignal()
                                    scoped.invokeOnCancellation {
                                        sig.cancel()
                                    }
                                    val webView = WebView(context).apply {
                                        // The view is never attached to a window. It only loads
                                        // the page and serves as the print source.
                                        visibility = View.INVISIBLE
                                        webViewClient = object : WebViewClient() {
                                            override fun onPageStarted(
                                                view: WebView?,
                                                url: String?,
                                                favicon: Bitmap?
                                            ) {
                                                super.onPageStarted(view, url, favicon)
                                                LOG.debug("Webpage in WebView started loading")
                                            }

                                            override fun onPageFinished(view: WebView, url: String) {
                                                LOG.debug("Webpage in WebView finished loading")
                                                // Printing starts only after the page has finished
                                                // loading. The file name is passed as the adapter's
                                                // document name.
                                                this@apply.createPrintDocumentAdapter(file.name).run {
                                                    LOG.info("Laying out pdf document")
                                                    onLayout(
                                                        null,
                                                        attributes,
                                                        sig,
                                                        object :
                                                            PrintDocumentAdapter.LayoutResultCallback() {
                                                            // This closes the descriptor and cancels the
                                                            // continuation, so the caller sees a
                                                            // CancellationException instead of a result.
                                                            override fun onLayoutCancelled() {
                                                                LOG.debug("Laying out document cancelled")
                                                                fileDescriptor.close()
                                                                scoped.cancel()
                                                            }

                                                            override fun onLayoutFailed(error: CharSequence?) {
                                                                LOG.debug("Error laying out document $error")
                                                                fileDescriptor.close()
                                                                if (!scoped.isCompleted && !scoped.isCancelled) {
                                                                    scoped.resumeWithException(Exception(error.toString()))
                                                                }
                                                            }

                                                            override fun onLayoutFinished(
                                                                info: PrintDocumentInfo?,
                                                                changed: Boolean
                                                            ) {
                                                                LOG.debug("Writing to pdf document")
                                                                // Writing starts only if the descriptor is still
                                                                // open. Otherwise the call fails with an exception.
                                                                if (fileDescriptor.fileDescriptor.valid()) {
                                                                    // Every page is written to the descriptor opened
                                                                    // above, and the outcome arrives through the write
                                                                    // callback below.
                                                                    onWrite(
                                                                        arrayOf(PageRange.ALL_PAGES),
                                                                        fileDescriptor,
                                                                        sig,
                                                                        object : PrintDocumentAdapter.WriteResultCallback() {
                                                                            override fun onWriteCancelled() {
                                                                                // Cancelling here makes the suspended call end with
                                                                                // a CancellationException.
                                                                                scoped.cancel()
                                                                            }

                                                                            override fun onWriteFailed(error: CharSequence?) {
                                                                                LOG.debug("Error writing to pdf document")
                                                                                if (!scoped.isCompleted && !scoped.isCancelled) {
                                                                                    scoped.resumeWithException(
                                                                                        Exception(
                                                                                            error.toString()
                                                                                        )
                                                                                    )
                                                                                }
                                                                            }

                                                                            override fun onWriteFinished(pages: Array<out PageRange>) {
                                                                                LOG.debug("Finished writing to pdf document")
                                                                                if (!scoped.isCompleted && !scoped.isCancelled) {
                                                                                    // Resumes with the target file and no onCancellation
                                                                                    // handler, which ends the successful path.
                                                                                    scoped.resume(
                                                                                        file,
                                                                                        null
                                                                                    )
                                                                                }
                                                                            }

                                                                        }
                                                                    )
                                                                } else {
                                                                    LOG.info("File descriptor not valid")
                                                                    scoped.resumeWithException(Exception("File descriptor not valid"))
                                                                }
                                                            }
                                                        },
                                                        null
                                                    )
                                                }

                                            }

                                            override fun onReceivedError(
                                                view: WebView?,
                                                request: WebResourceRequest?,
                                                error: WebResourceError
                                            ) {
                                                // Any failed request makes the whole print fail,
                                                // including a failure on a subresource such as an
                                                // image, unless the continuation has already
                                                // finished.
                                                LOG.warn(error.toString())
                                                if (!scoped.isCompleted && !scoped.isCancelled) {
                                                    scoped.resumeWithException(Exception("Error while loading resource. $error"))
                                                }
                                            }

                                            // Navigation away from the loaded content is always blocked
                                            override fun shouldOverrideUrlLoading(
                                                view: WebView?,
                                                request: WebResourceRequest
                                            ): Boolean {
                                                // Returning true cancels every navigation, so the
                                                // WebView keeps showing the HTML loaded from the
                                                // string.
                                                return true
                                            }

                                            override fun shouldInterceptRequest(
                                                view: WebView?,
                                                request: WebResourceRequest
                                            ): WebResourceResponse? {

                                                val url = request.url


                                                // Only https requests to the local files domain are served by a route
                                                localRequestRouter.routes.forEach {
                                                    // Only https URLs whose authority equals the route
                                                    // domain pass this check. For example, https with
                                                    // the matching domain goes on, while http, data, or
                                                    // https with another host is skipped.
                                                    if (url.scheme.equals("http") || !(url.scheme.equals(
                                                            "http"
                                                        ) || url.scheme.equals("https")) || !url.authority.equals(
                                                            it.domain
                                                        )
                                                    ) {
                                                        return@forEach
                                                    }

                                                    // A request whose path does not start with the route
                                                    // path is left to the next route. With the "/"
                                                    // route, any path such as "/img/a.png" passes.
                                                    if (!url.path.orEmpty().startsWith(it.path)) {
                                                        return@forEach
                                                    }

                                                    // replaceFirst removes the route prefix, so
                                                    // "/img/a.png" becomes "img/a.png" before it goes to
                                                    // the handler. This return leaves
                                                    // shouldInterceptRequest itself, because forEach is
                                                    // inline.
                                                    return it.handler.handle(
                                                        url.path.orEmpty().replaceFirst(
                                                            it.path,
                                                            ""
                                                        )
                                                    )
                                                }

                                                // Returning null lets the WebView load the request
                                                // in its normal way.
                                                return null

                                            }

                                        }
                                        webChromeClient = WebChromeClient()
                                        this.setLayerType(View.LAYER_TYPE_HARDWARE, null)

                                        settings.apply {
                                            // With caching off, each print fetches its resources
                                            // fresh. A textZoom of 100 keeps font sizes free of
                                            // the system text-size setting, and the wide viewport
                                            // with overview mode lays the page out at its viewport
                                            // width scaled to fit.
                                            cacheMode = WebSettings.LOAD_NO_CACHE
                                            domStorageEnabled = true
                                            loadsImagesAutomatically = true
                                            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                                            textZoom = 100
                                            useWideViewPort = true
                                            loadWithOverviewMode = true
                                        }
                                    }
                                    // The view is recorded before loading so it can be destroyed
                                    // even if loading never finishes.
                                    printView = webView
                                    LOG.debug("Loading Webpage into WebView")
                                    // The HTML string is loaded as UTF-8 with an empty base URL.
                                    // When loading finishes, onPageFinished starts layout.
                                    webView.loadDataWithBaseURL("", html, "text/html", "utf-8", null)
                                }
                                } finally {
                                    // printView is null only if construction failed before the
                                    // WebView was created.
                                    printView?.destroy()
                                }
                            }
                        }
    }
}
