package app.login

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.net.result.Outcome

internal suspend fun intentLoginCoroutine(
    viewModel: LoginViewModel,
    launcher: ActivityResultLauncher<Intent>
) {
    // Success carries the sign-in Intent. Its result does not come back here but through the
    // launcher's callback.
    val result = viewModel.firebaseAuthManager.observeSignInResults()
    when (result) {
        is Outcome.Success -> {
            // A failed launch is ignored.
            runCatching {
                launcher.launch(result.data)
            }
        }

        is Outcome.Failure -> {
            // Nothing to launch without a sign-in intent.
        }
    }
}
