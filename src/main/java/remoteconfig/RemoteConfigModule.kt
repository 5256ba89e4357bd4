package remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Dagger module of the application component for Remote Config; BaseApplication hands it to
 * ApplicationComponent2.
 */
class RemoteConfigModule {
    fun remoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
}
