package app.lifecycle2

import android.content.Context
import app.environment.EnvironmentAcquisition
import app.environment.NtpSync
import app.report2.DateTimeMapper
import ntp.TimeSource2
import okhttp3.OkHttpClient

/**
 * The app's DetailsProvider: a fresh EnvironmentAcquisition for each report, whose NTP time is the
 * app clock's reading when the environment is written.
 */
class EnvironmentDetails(
    private val context: Context,
    private val httpClient: OkHttpClient,
    private val apiKey: String,
    private val clock: TimeSource2,
) : DetailsProvider, ListenerProvider {
    override fun getDetails(): EnvironmentAcquisition = EnvironmentAcquisition(context, httpClient, apiKey, this)

    override fun getListener(): NtpSync = NtpSync().also { DateTimeMapper.copyTimestamp(it, clock.now()) }
}
