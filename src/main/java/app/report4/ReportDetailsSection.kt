/*
 * Renders titled groups of report details: acquisition, user details when the shared data holds a
 * user object, and device. Acquisition and device rows read this section's own attribute JSON. The
 * report identifier and the user rows read the shared JSON data stored in the renderer options.
 * Every title and label comes from a companion key looked up in those same options. Rows are
 * written through the inherited appendJsonAttribute and appendValue helpers, in the order they are
 * called.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import com.vladsch.flexmark.html.renderer.NodeRendererContext as RenderContext
import com.vladsch.flexmark.html.renderer.NodeRendererContext as ReportContext
import com.vladsch.flexmark.util.data.DataKey as ConfigKey
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import markdown.attributes.AttributeSource
import extensions.OptionsHolder

class ReportDetailsSection(
    attributeSource: AttributeSource,
    reportContext: ReportContext,
    htmlBuilder: HtmlBuilder,
) : ReportSections(attributeSource, reportContext, htmlBuilder) {

    override fun renderContent() {

        // This shared data is a different source from jsonNode.json, which the other acquisition
        // rows and all device rows use.
        val yaml = OptionsHolder.JSON_DATA.get(context.options)

        htmlWriter.optionalSection({
            sectionTitle(acquisitionDetailsTitle.get(this.context.options))
        }) {
            appendJsonAttribute(reportId, "identifier", yaml)
            appendJsonAttribute(ntpDateTime, "ntpDateTime", jsonNode.json)
            appendJsonAttribute(ntpServerPool, "ntpServerPool", jsonNode.json)
        }

        ((yaml as? JsonObject)?.get("user") as? JsonObject)?.let { user ->
            htmlWriter.optionalSection({
                sectionTitle(userDetailsTitle.get(this.context.options))
            }) {
                // These dotted paths go to appendJsonAttribute against the whole shared data, not
                // against the extracted user object.
                appendJsonAttribute(userId, "user.identifier", yaml)
                appendJsonAttribute(email, "user.email", yaml)
                appendJsonAttribute(firstName, "user.givenName", yaml)
                appendJsonAttribute(lastName, "user.familyName", yaml)

                // Prefixes are the keys of the user's @context object; without one, the list is
                // empty and no extra rows are written.
                val prefixes = (user["@context"] as? JsonObject)?.keys ?: emptyList()

                // Example: with @context {"ex": ...}, the key "ex:badge" becomes a row for
                // "badge", while "other:badge" and a plain "badge" are skipped.
                user.forEach { (key, value) ->
                    if (":" in key && key.substringBefore(":") in prefixes) {
                        // Keeps everything after the first colon, so "ex:a:b" yields "a:b"; the
                        // fallback key is never used because a colon was checked above.
                        val suffix = key.substringAfter(":", key)
                        appendValue(value, suffix, null)
                    }
                }
            }
        }

        htmlWriter.optionalSection({
            sectionTitle(deviceDetailsTitle.get(this.context.options))
        }) {
            // Device rows appear in the order written here.
            appendJsonAttribute(deviceModel, "deviceModel", jsonNode.json)
            appendJsonAttribute(deviceScreenWidth, "deviceScreenWidth", jsonNode.json)
            appendJsonAttribute(deviceScreenHeight, "deviceScreenHeight", jsonNode.json)
            appendJsonAttribute(osName, "operatingSystemName", jsonNode.json)
            appendJsonAttribute(osVersion, "operatingSystemVersion", jsonNode.json)
            appendJsonAttribute(appName, "appName", jsonNode.json)
            appendJsonAttribute(appVersion, "appVersion", jsonNode.json)
            appendJsonAttribute(appBuildNumber, "appBuildNumber", jsonNode.json)
            appendJsonAttribute(battery, "battery", jsonNode.json)
            appendJsonAttribute(wifiSsid, "wifiSsid", jsonNode.json)
            appendJsonAttribute(deviceLanguage, "deviceLanguage", jsonNode.json)
            appendJsonAttribute(externalIpAddress, "externalIpAddress", jsonNode.json)
        }
    }

    /**
     * Each key pairs an option name with the text used when the options hold no value for it, and
     * get on the options returns that default.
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
