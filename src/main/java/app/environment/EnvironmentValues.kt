package app.environment

import android.Manifest
import android.content.pm.PackageManager
import android.net.ProxyInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import java.net.InetAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.put
import network.ObbeVioClient
import okhttp3.Request

/** The pieces EnvironmentAcquisition.build writes: the device's public IP and its JSON values. */

/** Starts the public IP lookup at [EnvironmentAcquisition.ipUrl]; any failure gives null. */
class IpFetchLaunchLambda(
    private val environment: EnvironmentAcquisition,
    @Suppress("UNUSED_PARAMETER") unused: Any?,
) : suspend (CoroutineScope) -> Deferred<String?> {
    override suspend fun invoke(scope: CoroutineScope): Deferred<String?> = scope.async {
        runCatching {
            // The lookup goes to the backend the app is pointed at (ObbeVioClient.baseUrl).
            val url = ObbeVioClient.baseUrl.trimEnd('/') + environment.ipUrl.path
            val request = Request.Builder().url(url)
                .header("x-api-key", environment.apiKey).build()
            environment.httpClient.newCall(request).execute().use { response ->
                if (response.isSuccessful) response.body?.string()?.trim() else null
            }
        }.getOrNull()
    }
}

/** Splits an operator code such as "310260" into its country (first [length] digits) and network parts. */
object OperatorCodes {
    fun mobileCountryCode(length: Int, operator: String?): String? =
        operator?.takeIf { it.length > length }?.substring(0, length)

    fun mobileNetworkCode(length: Int, operator: String?): String? =
        operator?.takeIf { it.length > length }?.substring(length)
}

/** A list of strings as a JSON array: the NTP servers asked, the device's languages. */
class StringArrayValueBuilder(private val values: List<String>) : (JsonArrayBuilder) -> Unit {
    override fun invoke(array: JsonArrayBuilder) {
        values.forEach { array.add(it) }
    }
}

typealias NtpPoolValueBuilder = StringArrayValueBuilder
typealias LanguageValueBuilder = StringArrayValueBuilder

/** The battery level as a percentage, null when it could not be read. */
class BatteryValueBuilder(private val level: Float?) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        builder.put("@type", "QuantitativeValue")
        builder.put("value", level)
        builder.put("unitCode", "P1")
        builder.put("unitText", "%")
    }
}

/** One entry per active SIM; none without READ_PHONE_STATE. */
class SimListJsonLambda(
    private val environment: EnvironmentAcquisition,
    private val subscriptionManager: SubscriptionManager,
    private val telephonyManager: TelephonyManager,
) : (JsonArrayBuilder) -> Unit {
    override fun invoke(array: JsonArrayBuilder) {
        val granted = ContextCompat.checkSelfPermission(
            environment.context, Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED
        if (!granted) return
        @Suppress("MissingPermission")
        val subscriptions = subscriptionManager.activeSubscriptionInfoList.orEmpty()
        subscriptions.forEach { info ->
            val operator = telephonyManager.createForSubscriptionId(info.subscriptionId).simOperator
            array.addJsonObject {
                put("slotIndex", info.simSlotIndex)
                put("carrierName", info.carrierName?.toString())
                put("isoCountryCode", info.countryIso)
                put("mobileCountryCode", OperatorCodes.mobileCountryCode(3, operator))
                put("mobileNetworkCode", OperatorCodes.mobileNetworkCode(3, operator))
            }
        }
    }
}

class ProxyValueBuilder(private val proxy: ProxyInfo) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        builder.put("host", proxy.host)
        builder.put("port", proxy.port)
        proxy.pacFileUrl?.takeIf { it.toString().isNotEmpty() }?.let { builder.put("pacFileUrl", it.toString()) }
    }
}

class DnsValueBuilder(private val servers: List<InetAddress>) : (JsonArrayBuilder) -> Unit {
    override fun invoke(array: JsonArrayBuilder) {
        servers.forEach { array.add(it.hostAddress) }
    }
}

/** A form's "number" answer as a decimal, null when the text is not one. */
object DecimalParser {
    fun parseOrNull(text: String?): java.math.BigDecimal? = text?.trim()?.toBigDecimalOrNull()
}

/** A form's "integer" answer as a whole number, null when the text is not one. */
object NumberParser {
    fun parseOrNull(text: String?): Long? = text?.trim()?.toLongOrNull()
}
