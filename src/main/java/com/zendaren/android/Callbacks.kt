package com.zendaren.android

/** The main scaffold's callbacks: clear the deep link once it is opened, and close the app. */
typealias ClearStateAction = () -> Unit
typealias AccountType = () -> Unit
