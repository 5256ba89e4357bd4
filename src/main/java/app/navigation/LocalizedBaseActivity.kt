/*
 * Sets the activity's base context to one of five supported languages. It keeps the device default
 * locale when its language is in the list and otherwise falls back to English. It applies that
 * choice to Lokalise and, when needed, to a configuration context, then wraps the result.
 */
package app.navigation

import android.content.Context
import android.content.res.Configuration
import com.lokalise.sdk.Lokalise
import com.lokalise.sdk.LokaliseContextWrapper
import java.util.Locale

abstract class LocalizedBaseActivity : BaseActivity() {
    final override fun attachBaseContext(base: Context) {
        // Example: a ja_JP default fails the check and becomes Locale("en"), with empty country
        // and variant.
        val supportedLocale = Locale.getDefault().takeIf {
            it.language in listOf(
                "it",
                "en",
                "es",
                "fr",
                "de",
            )
        } ?: Locale("en")
        Lokalise.setLocale(
            supportedLocale.language,
            supportedLocale.country,
            supportedLocale.variant,
            base
        )

        // supportedLocale is either the default itself or the English fallback, so a new
        // configuration context is built only on fallback.
        val overridingContext = if (Locale.getDefault() != supportedLocale) {
            Configuration().apply {
                setLocale(supportedLocale)
                setLayoutDirection(supportedLocale)
            }.let { overridedConfig ->
                base.createConfigurationContext(overridedConfig)
            }
        } else {
            base
        }

        super.attachBaseContext(LokaliseContextWrapper.wrap(overridingContext))
    }
}
