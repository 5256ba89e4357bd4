/*
 * Maps a Locale to its BCP 47 language tag, such as en-US.
 */
package app.net

import java.util.Locale

object LocaleTagMapper : (Locale)->String{
    override fun invoke(locale: Locale): String = locale.toLanguageTag()
}
