package app.login2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.withStyle

/**
 * Visual transformation that pads an OTP with placeholder dots in [unfilledCharactersColor]
 * up to six characters.
 *
 * @param unfilledCharactersColor The color for the placeholder characters.
 */
class OtpVisualTransformation(
    private val unfilledCharactersColor: Color,
) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        // Precondition: input is at most six characters, or repeat gets a negative count and
        // throws.
        val otpLength = 6

        // Pad the text with placeholders up to otpLength characters
        val unfilledPart = buildAnnotatedString {
            withStyle(
                SpanStyle(color = unfilledCharactersColor)
            ) {
                append(
                    "●".repeat(
                        otpLength - text.text.length
                    )
                )
            }
        }

        // Build styled text
        val builder = AnnotatedString.Builder(text)
        // Input "12" becomes "12●●●●", with only the dots in the placeholder color.
        builder.append(unfilledPart)

        return TransformedText(
            text = builder.toAnnotatedString(),
            offsetMapping = OtpOffsetMapping(
                text = text
            )
        )
    }

    private inner class OtpOffsetMapping(
        private val text: AnnotatedString
    ) : OffsetMapping {

        // Caps the offset at the end of the last digit
        override fun originalToTransformed(offset: Int): Int {
            // Trailing non-digits are ignored, e.g. "12a" caps any offset at 2.
            val number = text.text
                .dropLastWhile { !it.isDigit() }
            return offset.coerceAtMost(maximumValue = number.length)
        }

        /**
         * For "123" shown as "123●●●", offset 5 maps back to 3.
         */
        override fun transformedToOriginal(offset: Int): Int {
            return offset
                // Can't be longer than the original
                .coerceAtMost(maximumValue = text.text.length)
                // Can't be longer than the max otp length
                .coerceAtMost(maximumValue = 6)
        }
    }

    /**
     * The length is fixed at six, so equality depends only on the color.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OtpVisualTransformation) return false
        return this.unfilledCharactersColor == other.unfilledCharactersColor
    }

    /**
     * The starting 6 is constant, so the hash stays consistent with equals.
     */
    override fun hashCode(): Int {
        var result = 6
        result = 31 * result +
                unfilledCharactersColor.hashCode()
        return result
    }

    override fun toString(): String {
        return "OtpVisualTransformation(otpLength=6, " +
                "unfilledCharactersColor=$unfilledCharactersColor)"
    }
}
