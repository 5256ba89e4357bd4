package app.report4

import ast.HtmlBuilder
import ast.HtmlNode
import ast.ReportContext
import config.ConfigKey
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import markdown.attributes.AttributeSource
import options.OptionsHolder

class ReportDetailsSection(
    attributeSource: AttributeSource,
    reportContext: ReportContext,
    htmlBuilder: HtmlBuilder,
) : ReportSections(attributeSource, reportContext, htmlBuilder) {

    override fun renderContent() {

        // Both casts throw if the configured values are not a JsonElement or the context is not a
        // RenderContext.
        val yaml = OptionsHolder.values.get((context as HtmlNode.RenderContext).options) as JsonElement

        optionalSection(htmlWriter, {
            appendTitle(this, acquisitionDetailsTitle.get(this.context.options))
        }) {
            // The identifier comes from the configured values; the NTP rows come from this node's
            // own JSON.
            appendAttribute(this, reportId, "identifier", yaml, null)
            appendAttribute(this, ntpDateTime, "ntpDateTime", jsonNode.json, null)
            appendAttribute(this, ntpServerPool, "ntpServerPool", jsonNode.json, null)
        }

        ((yaml as? JsonObject)?.get("user") as? JsonObject)?.let { user ->
            optionalSection(htmlWriter, {
                appendTitle(this, userDetailsTitle.get(this.context.options))
            }) {
                // User rows are read from the configured values, not from this node's JSON.
                appendAttribute(this, userId, "user.identifier", yaml, null)
                appendAttribute(this, email, "user.email", yaml, null)
                appendAttribute(this, firstName, "user.givenName", yaml, null)
                appendAttribute(this, lastName, "user.familyName", yaml, null)

                // Prefixes are the keys of the user's @context object; without one, no extra rows
                // are added.
                val prefixes = (user["@context"] as? JsonObject)?.keys ?: emptyList()

                // A key such as ex:name is shown as name only if ex is declared in @context;
                // unprefixed keys, including @context itself, are skipped.
                user.forEach { (key, value) ->
                    if (":" in key && key.substringBefore(":") in prefixes) {
                        // The split is at the first colon, so ex:a:b becomes a:b; the fallback
                        // never applies because the key always holds a colon.
                        val suffix = key.substringAfter(":", key)
                        appendValue(this, value, suffix, null)
                    }
                }
            }
        }

        optionalSection(htmlWriter, {
            appendTitle(this, deviceDetailsTitle.get(this.context.options))
        }) {
            // Device rows are read from this node's JSON.
            appendAttribute(this, deviceModel, "deviceModel", jsonNode.json, null)
            appendAttribute(this, deviceScreenWidth, "deviceScreenWidth", jsonNode.json, null)
            appendAttribute(this, deviceScreenHeight, "deviceScreenHeight", jsonNode.json, null)
            appendAttribute(this, osName, "operatingSystemName", jsonNode.json, null)
            appendAttribute(this, osVersion, "operatingSystemVersion", jsonNode.json, null)
            appendAttribute(this, appName, "appName", jsonNode.json, null)
            appendAttribute(this, appVersion, "appVersion", jsonNode.json, null)
            appendAttribute(this, appBuildNumber, "appBuildNumber", jsonNode.json, null)
            appendAttribute(this, battery, "battery", jsonNode.json, null)
            appendAttribute(this, wifiSsid, "wifiSsid", jsonNode.json, null)
            appendAttribute(this, deviceLanguage, "deviceLanguage", jsonNode.json, null)
            appendAttribute(this, externalIpAddress, "externalIpAddress", jsonNode.json, null)
        }
    }

    /**
     * Keys for section titles and row labels; titles are looked up in the render options.
     */
    companion object {

        val acquisitionDetailsTitle = ConfigKey<String>("STR_ACQUISITION_DETAILS_TITLE", "ACQUISITION_DETAILS_TITLE")
        val deviceDetailsTitle = ConfigKey<String>("STR_DEVICE_DETAILS_TITLE", "DEVICE_DETAILS_TITLE")
        val userDetailsTitle = ConfigKey<String>("STR_USER_DETAILS_TITLE", "USER_DETAILS_TITLE")
        val userId = ConfigKey<String>("STR_USER_ID", "USER_ID")
        val firstName = ConfigKey<String>("STR_FIRST_NAME", "FIRST_NAME")
        val lastName = ConfigKey<String>("STR_LAST_NAME", "LAST_NAME")
        val email = ConfigKey<String>("STR_EMAIL", "EMAIL")

        val reportId = ConfigKey<String>("STR_REPORT_ID", "REPORT_ID")
        val ntpDateTime = ConfigKey<String>("STR_NTP_DATE_TIME", "NTP_DATE_TIME")
        val ntpServerPool = ConfigKey<String>("STR_NTP_SERVER_POOL", "NTP_SERVER_POOL")
        val deviceModel = ConfigKey<String>("STR_DEVICE_MODEL", "DEVICE_MODEL")
        val deviceScreenWidth = ConfigKey<String>("STR_DEVICE_SCREEN_WIDTH", "DEVICE_SCREEN_WIDTH")
        val deviceScreenHeight = ConfigKey<String>("STR_DEVICE_SCREEN_HEIGHT", "DEVICE_SCREEN_HEIGHT")
        val osName = ConfigKey<String>("STR_OS_NAME", "OS_NAME")
        val osVersion = ConfigKey<String>("STR_OS_VERSION", "OS_VERSION")
        val appName = ConfigKey<String>("STR_APP_NAME", "APP_NAME")
        val appVersion = ConfigKey<String>("STR_APP_VERSION", "APP_VERSION")
        val appBuildNumber = ConfigKey<String>("STR_APP_BUILD_NUMBER", "APP_BUILD_NUMBER")
        val battery = ConfigKey<String>("STR_BATTERY", "BATTERY")
        val wifiSsid = ConfigKey<String>("STR_WIFI_SSID", "WIFI_SSID")
        val deviceLanguage = ConfigKey<String>("STR_DEVICE_LANGUAGE", "DEVICE_LANGUAGE")
        val externalIpAddress = ConfigKey<String>("STR_EXTERNAL_IP_ADDRESS", "EXTERNAL_IP_ADDRESS")
    }

}
