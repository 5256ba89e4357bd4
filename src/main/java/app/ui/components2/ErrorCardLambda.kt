package app.ui.components2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import app.util.Composer
import app.util.ErrorInfo

internal class ErrorCardLambda(
    private val title: String,
    private val message: String,
    private val detail: String,
    private val icon: ErrorInfo,
    private val error: Throwable,
    private val onAction: () -> Unit
) : (PaddingValues, Composer, Int) -> Unit {
    override fun invoke(paddingValues: PaddingValues, p2: Composer, p3: Int) {
        // Only when the low bits of p3 carry no state for paddingValues is it compared here: 4
        // marks it changed, 2 unchanged.
        val dirty = if ((p3 and 0xe) == 0) p3 or (if (p2.changed(paddingValues)) 4 else 2) else p3
        // A masked value of 18 means no input changed, so while skipping the card stays as it was.
        if ((dirty and 0x5b) == 18 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            errorDetails(
                Modifier
                    .padding(paddingValues)
                    .fillMaxWidth(1F),
                true,
                title,
                message,
                detail,
                icon,
                0L,
                0L,
                error,
                onAction,
                null,
                p2,
                134479920,
                0,
                192
            )
        }
    }
}
