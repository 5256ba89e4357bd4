/*
 * Supplies an NtpSync on request through getListener.
 */
package app.lifecycle2

import app.environment.NtpSync

interface ListenerProvider {
    fun getListener(): NtpSync
}
