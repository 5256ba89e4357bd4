/*
 * Opens the system share chooser with a text/plain ACTION_SEND that carries the text given at
 * construction. The String passed to invoke is ignored.
 */
package app.navigation

import android.content.ClipData
import android.content.Context
import android.content.Intent

class ShareTextAction(
    private val context: Context,
    private val text: String
) : (String) -> Unit {

    override operator fun invoke(it: String) {


        context.startActivity(
            Intent.createChooser(
                Intent().apply {
                    this.action = Intent.ACTION_SEND
                    this.putExtra(Intent.EXTRA_TEXT, text)
                    this.type = "text/plain"
                    // The clip data repeats the same text alongside EXTRA_TEXT.
                    this.clipData = ClipData.newPlainText("", text)
                }, null
            )
        )

    }

}
