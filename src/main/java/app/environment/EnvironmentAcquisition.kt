/*
 * Gathers a snapshot of device, app, battery, screen, network, SIM and clock state on Android and
 * returns it as one JSON object tagged "EnvironmentAcquisition". build starts the external IP
 * lookup on the IO dispatcher before anything else. It then reads each system service in turn and
 * awaits the IP result only near the end of the JSON builder, so the lookup overlaps the local
 * reads. The app fields and ntpServers are read only inside build, so callers must set them before
 * calling it. Unavailable values are either written as JSON null or left out, depending on the
 * key.
 */
package app.environment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.os.LocaleListCompat
import app.lifecycle2.ListenerProvider
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import okhttp3.OkHttpClient

class EnvironmentAcquisition(
    val context: Context,
    val httpClient: OkHttpClient,
    val apiKey: String,
    val ntpSource: ListenerProvider,
) : SectionBuilder() {

    /**
     * These are written as they are, so when left null the appName, appVersion and appBuildNumber
     * keys still appear with a JSON null value.
     */
    var appName: String? = null
    var appVersion: String? = null
    var appBuildNumber: String? = null
    /**
     * When this is null the ntpServerPool array is omitted entirely rather than written empty.
     */
    var ntpServers: List<String>? = null

    val ipUrl: Uri = Uri.parse("https://api.service.example/user/ip")

    override suspend fun build(): JsonObject {
        // IP address lookup starts first so it runs while the rest is gathered
        val ipDeferred = withContext(Dispatchers.IO, IpFetchLaunchLambda(this, null))

        // Device identity
        val manufacturer = Build.MANUFACTURER.let {
            // Only the first character is capitalised, using English rules, so a manufacturer
            // string such as "acme" becomes "Acme". An empty string is kept as it is.
            if (it.isNotEmpty()) it.replaceFirstChar { c ->
                if (c.isLowerCase()) c.titlecase(Locale.ENGLISH) else c.toString()
            } else it
        }
        // For example "Acme X1": the normalised manufacturer, a space, then the raw model string.
        val deviceModel = "$manufacturer ${Build.MODEL}"

        // Language
        val locales = LocaleListCompat.getDefault().let { list ->
            val languages = ArrayList<String>()
            // Language tags are collected in the user's preference order and null entries are
            // skipped, giving for example ["en-US", "de-DE"].
            for (i in 0 until list.size()) {
                list.get(i)?.toLanguageTag()?.let { languages.add(it) }
            }
            languages
        }

        // Battery
        val batteryIntent = context.registerReceiver(
            null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        )
        // Registering a null receiver only returns the last sticky battery broadcast, without
        // subscribing. With no intent the status compares as null, so isCharging is false. A full
        // battery also counts as charging.
        val isCharging = batteryIntent?.getIntExtra(
            BatteryManager.EXTRA_STATUS, -1
        ).let {
            it == BatteryManager.BATTERY_STATUS_CHARGING ||
                it == BatteryManager.BATTERY_STATUS_FULL
        }
        // The level is turned into a percentage of the scale, for example level 45 on scale 200
        // gives 22.5. The result is null when no battery intent was returned.
        val batteryLevel = batteryIntent?.let {
            val level = it.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = it.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            (level * 100).toFloat() / scale
        }

        // Screen
        val screenWidth: Int
        val screenHeight: Int
        // API 30 and above measure the current window's bounds. Older releases fall back to the
        // deprecated real metrics of the default display, which report its full physical size.
        if (Build.VERSION.SDK_INT >= 30) {
            val windowManager = context.getSystemService(
                Context.WINDOW_SERVICE
            ) as WindowManager
            val bounds = windowManager.currentWindowMetrics.bounds
            screenWidth = bounds.width()
            screenHeight = bounds.height()
        } else {
            val displayManager = context.getSystemService(
                Context.DISPLAY_SERVICE
            ) as DisplayManager
            @Suppress("DEPRECATION")
            val display = displayManager.getDisplay(Display.DEFAULT_DISPLAY)
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            display.getRealMetrics(displayMetrics)
            screenWidth = displayMetrics.widthPixels
            screenHeight = displayMetrics.heightPixels
        }

        // Network
        val connectivityManager = context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        // Capabilities and link properties may be null when there is no active network, which
        // leaves connection type, SSID, proxy and DNS null as well.
        val network = connectivityManager.activeNetwork
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
        val linkProperties = connectivityManager.getLinkProperties(network)

        // The first transport in this list that the active network reports wins, so a network
        // reporting both Wi-Fi and VPN yields "wifi". No match, or no network, gives null.
        val connectionType = listOf(
            NetworkCapabilities.TRANSPORT_WIFI,
            NetworkCapabilities.TRANSPORT_BLUETOOTH,
            NetworkCapabilities.TRANSPORT_CELLULAR,
            NetworkCapabilities.TRANSPORT_ETHERNET,
            NetworkCapabilities.TRANSPORT_VPN,
        ).firstOrNull { networkCapabilities?.hasTransport(it) == true }.let {
            when (it) {
                NetworkCapabilities.TRANSPORT_WIFI -> "wifi"
                NetworkCapabilities.TRANSPORT_BLUETOOTH -> "bluetooth"
                NetworkCapabilities.TRANSPORT_CELLULAR -> "cellular"
                NetworkCapabilities.TRANSPORT_ETHERNET -> "ethernet"
                NetworkCapabilities.TRANSPORT_VPN -> "vpn"
                else -> null
            }
        }

        // Wi-Fi
        val wifiSsid = if (Build.VERSION.SDK_INT >= 29) {
            (networkCapabilities?.getTransportInfo() as? WifiInfo)
        } else {
            @Suppress("DEPRECATION")
            val wifiManager = context.getSystemService(
                Context.WIFI_SERVICE
            ) as WifiManager
            @Suppress("DEPRECATION")
            wifiManager.connectionInfo
        }?.ssid?.let {
            // On API 29 and above the cast yields null unless the transport info is a WifiInfo.
            // The platform's placeholder for an unavailable SSID becomes null. Otherwise the SSID
            // is kept exactly as the system returns it.
            if (it == "<unknown ssid>") null else it
        }

        // Proxy and DNS
        val proxy = linkProperties?.getHttpProxy()
        // Both stay null without link properties. Proxy and DNS are added to the output only when
        // they are non-null.
        val dnsServers = linkProperties?.getDnsServers()

        // Cellular
        val telephonyManager = context.getSystemService(
            Context.TELEPHONY_SERVICE
        ) as TelephonyManager

        // Without READ_PHONE_STATE the generation stays null and networkGeneration is omitted.
        // Network types are bucketed by generation, for example HSPAP maps to "3G". Unlisted types
        // give null.
        val cellularAccessType = if (
            ContextCompat.checkSelfPermission(
                context, Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            when (telephonyManager.dataNetworkType) {
                TelephonyManager.NETWORK_TYPE_NR -> "5G"
                TelephonyManager.NETWORK_TYPE_LTE -> "4G"
                TelephonyManager.NETWORK_TYPE_UMTS,
                TelephonyManager.NETWORK_TYPE_HSDPA,
                TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_HSPA,
                TelephonyManager.NETWORK_TYPE_HSPAP,
                TelephonyManager.NETWORK_TYPE_TD_SCDMA,
                TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A,
                TelephonyManager.NETWORK_TYPE_EVDO_B,
                TelephonyManager.NETWORK_TYPE_EHRPD -> "3G"
                TelephonyManager.NETWORK_TYPE_GPRS,
                TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_CDMA,
                TelephonyManager.NETWORK_TYPE_1xRTT,
                TelephonyManager.NETWORK_TYPE_IDEN,
                TelephonyManager.NETWORK_TYPE_GSM -> "2G"
                else -> null
            }
        } else {
            null
        }

        // SIM info
        val subscriptionManager = context.getSystemService(
            Context.TELEPHONY_SUBSCRIPTION_SERVICE
        ) as SubscriptionManager

        // These telephony values are read regardless of the permission check above and are always
        // written, even when empty.
        val isNetworkRoaming = telephonyManager.isNetworkRoaming
        val networkCountryIso = telephonyManager.networkCountryIso
        val networkOperatorName = telephonyManager.networkOperatorName
        // The country and network codes are both taken from the same operator string by
        // OperatorCodes.
        val networkMobileCountryCode = OperatorCodes.mobileCountryCode(3, telephonyManager.networkOperator)
        val networkMobileNetworkCode = OperatorCodes.mobileNetworkCode(3, telephonyManager.networkOperator)

        return buildJsonObject {
            put("@type", "EnvironmentAcquisition")

            // NTP time
            val ntpSync = ntpSource.getListener()
            put("ntpDateTime", ntpSync.toJson())

            ntpServers?.let { servers ->
                putJsonArray("ntpServerPool", NtpPoolValueBuilder(servers))
            }

            put("deviceModel", deviceModel)
            // Width and height are passed as raw pixel counts from the branch above, not
            // density-independent units.
            putJsonObject("deviceScreenWidth", PixelValueLambda(screenWidth))
            putJsonObject("deviceScreenHeight", PixelValueLambda(screenHeight))
            put("operatingSystemName", "Android")
            put("operatingSystemVersion", Build.VERSION.RELEASE)

            put("appName", appName)
            put("appVersion", appVersion)
            put("appBuildNumber", appBuildNumber)

            // The battery object is built from the percentage computed above, which may be null.
            putJsonObject("battery", BatteryValueBuilder(batteryLevel))
            put("batteryIsCharging", isCharging)
            putJsonArray("deviceLanguage", LanguageValueBuilder(locales))
            put("networkConnectionType", connectionType)
            put("wifiSsid", wifiSsid)

            putJsonArray("sim", SimListJsonLambda(this@EnvironmentAcquisition, subscriptionManager, telephonyManager))

            put("networkIsRoaming", isNetworkRoaming)
            put("networkOperatorName", networkOperatorName)
            put("networkIsoCountryCode", networkCountryIso)
            put("networkMobileCountryCode", networkMobileCountryCode)
            put("networkMobileNetworkCode", networkMobileNetworkCode)

            // The nullable puts above write JSON null. This key, by contrast, is left out entirely
            // when no generation is known.
            if (cellularAccessType != null) {
                put("networkGeneration", cellularAccessType)
            }

            // IP address
            put("externalIpAddress", ipDeferred.await())

            // Proxy info
            if (proxy != null) {
                // This is present only when the active network's link properties carry an HTTP
                // proxy.
                putJsonObject("proxy", ProxyValueBuilder(proxy))
            }

            // An empty DNS list from the link properties still produces an empty array.
            if (dnsServers != null) {
                putJsonArray("dnsServer", DnsValueBuilder(dnsServers))
            }
        }
    }
}
