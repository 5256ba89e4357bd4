/*
 * Builds a ScreenDisplayCode from a random six-digit string, which may start with zero, and
 * KeyFactory's result for that string and the holder's store.
 */
package app.codes

import qrcode.QrCodeVectors as KeyFactory
import app.display.ScreenDisplayCode

internal class CodeGenerationCoroutine(private val holder: CodeServiceHolder) {
    suspend fun generate() = (1..6)
        .map { ('0'..'9').random() }
        .joinToString("")
        .let { id -> ScreenDisplayCode(id, KeyFactory.create(id, holder.store)) }
}
