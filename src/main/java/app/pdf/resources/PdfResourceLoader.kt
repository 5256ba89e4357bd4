/*
 * Process-wide holder of an AssetManager that opens asset files as streams. assetManager must be
 * assigned before openAsset is called; otherwise openAsset logs an error and the !! check throws
 * NullPointerException.
 */
package app.pdf.resources

import android.content.res.AssetManager
import android.util.Log
import java.io.IOException
import java.io.InputStream

object PdfResourceLoader {
    var assetManager: AssetManager? = null

    @Throws(IOException::class)
    fun openAsset(resourcePath: String): InputStream {
        if (assetManager == null) {
            Log.e(
                "PdfBox-Android",
                "PDFBoxResourceLoader is not initialized, call PDFBoxResourceLoader.init() before use"
            )
        }
        return assetManager!!.open(resourcePath)
    }

    fun isInitialized(): Boolean = assetManager != null
}
