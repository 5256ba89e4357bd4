package analytics2

import acquisition.Acquisition

/**
 * Passes device token updates on to the owner.
 */
class DeviceTokenHandler(val owner: MessagingPlugin) :
    (Acquisition.TokenUpdate) -> Unit {
    override fun invoke(update: Acquisition.TokenUpdate) {
        synchronized(owner) {
            owner.updateDeviceToken(update.deviceToken)
        }
    }
}
