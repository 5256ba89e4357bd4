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
        super.onCreate()
    }
}
