// Stand-in for Firebase App Check (com.google.firebase:firebase-appcheck, not served by the
// registry): the device attestation service is not rebuilt. It issues this install an opaque token
// that it keeps for an hour, or until a refresh is forced; the backend stand-in doesn't verify it.
package com.google.firebase.appcheck

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

abstract class AppCheckToken {
    abstract val token: String
    abstract val expireTimeMillis: Long
}

class FirebaseAppCheck private constructor() {
    private var current: AppCheckToken? = null

    @Synchronized
    fun getAppCheckToken(forceRefresh: Boolean): Task<AppCheckToken> {
        val kept = current?.takeIf { !forceRefresh && it.expireTimeMillis > System.currentTimeMillis() }
        return Tasks.forResult(kept ?: object : AppCheckToken() {
            override val token = "app-check." + UUID.randomUUID()
            override val expireTimeMillis = System.currentTimeMillis() + 3_600_000
        }.also { current = it })
    }

    companion object {
        private val instance = FirebaseAppCheck()
        @JvmStatic fun getInstance() = instance
    }
}
