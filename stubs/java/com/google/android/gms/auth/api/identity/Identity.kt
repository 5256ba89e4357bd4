// Stand-in for Google Identity Services' credential saving (play-services-auth): a sign-in service
// is not rebuilt, and with no Play services app under Robolectric the real client's calls fail.
// Only the members that the app calls: saving a password answers with the prompt's PendingIntent,
// which the caller launches (nothing on this host receives it).
package com.google.android.gms.auth.api.identity

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Identity {
    @JvmStatic
    fun getCredentialSavingClient(context: Context) = CredentialSavingClient(context)
}

class CredentialSavingClient internal constructor(private val context: Context) {
    fun savePassword(request: SavePasswordRequest): Task<SavePasswordResult> {
        val prompt = Intent("com.google.android.gms.auth.api.identity.SAVE_PASSWORD").putExtra("id", request.signInPassword.id)
        return Tasks.forResult(SavePasswordResult(PendingIntent.getActivity(context, 0, prompt, PendingIntent.FLAG_IMMUTABLE)))
    }
}

class SavePasswordResult(val pendingIntent: PendingIntent)

class SignInPassword(val id: String, val password: String)

class SavePasswordRequest private constructor(val signInPassword: SignInPassword) {
    class Builder internal constructor() {
        private var password: SignInPassword? = null
        fun setSignInPassword(password: SignInPassword) = apply { this.password = password }
        fun build() = SavePasswordRequest(password!!)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
