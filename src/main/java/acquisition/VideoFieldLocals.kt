package acquisition

import app.storage2.PathResolver
import androidx.compose.runtime.Composable
import app.flows.item.FormItem

/** The field's title and description, as FormInputHeader is called by the video field. */
@Composable
fun FormInputHeader(formInfo: FormItem) = FormHeader(formInfo)

/** The form's folder for new files (its relative path generator), under the names the video field reads it by. */
val FormScopeKey = RelativePathGeneratorLocal.local
val LocalFormScope = RelativePathGeneratorLocal.local

/** The app's directories, against which the form's files are resolved. */
@Composable
fun rememberRootPath(): PathResolver = getLocalPathsResolver()
