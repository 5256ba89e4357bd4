package app.banner

import kotlinx.coroutines.flow.Flow

/**
 * Provides values from runtime configuration.
 */
interface AppConfigSource {
    /**
     * Declared read-only, so consumers can observe these values but cannot replace them.
     */
    val appUrlsFlow: Flow<AppUrls>

    val maintenanceModeFlow: Flow<Boolean>

}
