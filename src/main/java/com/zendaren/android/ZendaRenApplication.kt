package com.zendaren.android

import app.navigation.BaseApplication

/**
 * The application; BaseApplication builds its component.
 */
class ZendaRenApplication : BaseApplication()
