package app.banner

import Th.f_2

/**
 * Provides values from runtime configuration.
 */
interface AppConfigSource {
    /**
     * Declared read-only, so consumers can observe these values but cannot replace them.
     */
    val appUrlsFlow: f_2<AppUrls>

    val maintenanceModeFlow: f_2<Boolean>

}
