/*
 * Puts Firebase Remote Config behind RemoteConfigSource and initialises it in the background on
 * the IO dispatcher, wrapped in retryWithBackoff. Initialisation applies settings and defaults,
 * fetches, activates and sets a ready flag. It then emits one event and forwards every real-time
 * update into the same replayed shared flow. Getters suspend by polling the ready flag, so reads
 * issued before the first activation wait instead of returning defaults.
 */
package app.config.remote

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.configUpdates
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import retry.retryWithBackoff

class RemoteConfigRepository(private val remoteConfig: FirebaseRemoteConfig) : RemoteConfigSource,
    CoroutineScope {
    // Set once defaults are applied and the first fetch is activated
    private var isReady: Boolean = false
    /**
     * The scope's context holds only this dispatcher and no Job, so the launched initialisation
     * has no parent to cancel it.
     */
    private val scopeContext: CoroutineDispatcher = Dispatchers.IO
    override val coroutineContext
        get() = scopeContext

    /**
     * Returns the mutable flow itself, so callers can also emit into it.
     */
    override fun getUpdateEvents(): MutableSharedFlow<Unit> {
        return this.configUpdates
    }

    /**
     * Conflation means a slow collector sees only the latest pending event.
     */
    override fun observeUpdates(): Flow<Unit> = flow {
        configUpdates.collect { emit(it) }
    }.conflate()

    // Replays the latest update event to new subscribers.
    private val configUpdates = MutableSharedFlow<Unit>(1)

    /**
     * This runs after configUpdates is initialised, because that property is declared above this
     * block.
     */
    init {
        launch {
            retryWithBackoff {
                initRemoteConfig()
            }
        }
    }

    suspend private fun initRemoteConfig() {
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
            minimumFetchIntervalInSeconds = 3_600L // 1 ora
        }).await()

        remoteConfig.setDefaultsAsync(
            mapOf(
                "videoBillingTimeInterval" to 30L,
                "audioBillingTimeInterval" to 30L,
                "privacy_policy" to "https://vendor.example/mobile_app/it/privacy.html",
                "terms" to "https://vendor.example/mobile_app/it/terms.html",
                "faq" to "https://vendor.example/faq_app/",
                "dpa" to "https://vendor.example/mobile_app/it/dpa.pdf",
                "onboarding_learn_more" to "https://vendor.example"
            )
        ).await()

        // Passing 0 as the minimum interval makes this first fetch ignore the one-hour setting
        // above.
        remoteConfig.fetch(0).await()
        remoteConfig.activate().await()

        // The flag is set only after activation; if any earlier await throws, it stays false and
        // getters keep waiting.
        isReady = true
        // This collection does not complete, so initRemoteConfig suspends here for as long as the
        // scope lives.
        listenForUpdates()
    }

    suspend private fun listenForUpdates() {
        // Signal that the config is ready.
        configUpdates.emit(Unit)
        // Then forward real-time Remote Config updates into the same flow.
        remoteConfig.configUpdates.collect {
            configUpdates.emit(Unit)
        }
    }

    /**
     * Polls every 500 ms with no timeout.
     */
    suspend private fun waitUntilReady() {
        while (!isReady) {
            delay(500)
        }
    }

    suspend override fun getString(key: String): String {
        waitUntilReady()
        return remoteConfig.getString(key)
    }

    suspend override fun getLong(key: String): Long {
        waitUntilReady()
        return remoteConfig.getLong(key)
    }

    suspend fun getBoolean(key: String): Boolean {
        waitUntilReady()
        return remoteConfig.getBoolean(key)
    }

    /**
     * Each event triggers a fresh read. Because the shared flow replays one event, a collector
     * that starts after readiness gets the current value at once.
     */
    override fun observeBoolean(key: String): Flow<Boolean> =
        getUpdateEvents().map { getBoolean(key) }.conflate()
}
