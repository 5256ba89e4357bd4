/*
 * Shows a QR screen for the user in the userId argument, which must be present or a
 * NullPointerException is thrown. The QR code holds the first https send_credits deep link
 * carrying user_id. The user id also serves as the image URL, and the copy action shares the id as
 * text.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.compose.animation.AnimatedContentScope as t_2
import qrscreen.QrCodeView

internal class SendCreditsComposable(
    private val navController: NavController
) {

    @Composable
    operator fun invoke(scope: t_2, backStackEntry: NavBackStackEntry) {

        val context = LocalContext.current

        val userId = backStackEntry.arguments?.getString("userId")!!

        val list = mapOf("user_id" to userId)

        val deepLinkUris =
            DeepLinkRoutes.buildDeepLinkUris("https", "send_credits", list)


        QrCodeView(
            imageUrl = userId,
            qrContent = deepLinkUris.first(),
            navigateUpAction = NavigateUpReference(navController),
            copyActions = ShareTextAction(context, userId)
        )

    }

}
