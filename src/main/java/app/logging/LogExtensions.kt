/*
 * Lets an Analytics instance log a debug message through companion dispatch.
 */
package app.logging

import com.segment.analytics.kotlin.core.Analytics

fun Analytics.debug(message: String) = Analytics.dispatch(message, LogLevel2.DEBUG)
