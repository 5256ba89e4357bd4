package config

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import app.network3.UserAgentInterceptor
import app.query.ObbeVioApi
import auth.AuthModuleProvider
import com.google.firebase.auth.FirebaseAuth
import com.zendaren.android.R
import kotlinx.coroutines.tasks.await
import network.ObbeVioClient

/**
 * Dagger module of the application component for configuration; BaseApplication hands it to
 * ApplicationComponent2.
 */
class ConfigModule {
    /** The backend client, sending the app's name and version and the signed-in user's ID token. */
    fun obbeVioApi(context: Context): ObbeVioApi {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        val userAgent = UserAgentInterceptor(context.getString(R.string.app_name), PackageInfoCompat.getLongVersionCode(info).toInt(),
            info.versionName.orEmpty(), AuthModuleProvider.buildType.flavor.name)
        return ObbeVioClient.obbeVioApi(ObbeVioClient.okHttpClient(userAgent, idToken = {
            FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.await()?.token
        }))
    }
}
