package com.zendaren.android

import keystore.AndroidKeyStoreStandIn

/**
 * The application as Robolectric starts it for every test (it takes "Test" + the manifest's class name): the
 * device's key store stand-in is there before the app's first activity starts its services, which open the
 * app's encrypted database.
 */
class TestZendaRenApplication : ZendaRenApplication() {
    override fun onCreate() {
        AndroidKeyStoreStandIn.install()
        // No NTP server on this machine: the app's clock keeps the device's time (the NTP pool's hosts, reached
        // from a test, each held a coroutine thread for their 4 s timeout when the network drops their packets).
        System.setProperty("zendaren.ntp.hosts", "")
        super.onCreate()
    }
}
