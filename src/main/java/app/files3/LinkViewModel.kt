/*
 * Keeps one list flow that pairs each selected file with its analysis state, and starts an upload
 * for image files. selectLink marks an image Analyzing, cancels any earlier job for the same file
 * key, and starts an upload in a main-thread scope. The upload's callbacks later move that entry
 * to AnalyzeError or Analyzed. Files that are not images, or that are selected while both flags
 * are false, become NoAnalysis. Every change goes through updateItem, which keeps at most one
 * entry per file. formId must be assigned before an image is selected with a flag on.
 */
package app.files3

import acquisition.AnalysisState
import app.aianalysis.FileUploader
import app.aianalysis.ImageFileChecker
import app.files2.FileData
import app.storage2.PathResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import androidx.lifecycle.ViewModel as ViewModelBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Job as Job3

/** ViewModel that uploads image files for analysis and tracks the analysis state of each file. */
class LinkViewModel(
    val obbeVioId: String,
    val groupId: String,
    val pathsResolver: PathResolver,
    val uploader: FileUploader,
    val linkFilter: ImageFileChecker,
) : ViewModelBase() {
    /**
     * Read only on the upload path; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var formId: String

    /**
     * isBusy and isReady together gate uploads and are passed as the rebroadcasting and deepfake
     * flags; with both false no upload starts.
     */
    var isBusy : Boolean = false;
    var isReady : Boolean = false;
    private val mutableSelectionState =
        MutableStateFlow<List<Pair<FileData, AnalysisState>>>(emptyList())

    val selectionState = mutableSelectionState

    val activeLinkJobs = mutableMapOf<String, Job3?>()
    private val linksScope = CoroutineScope(Dispatchers.Main)

    fun selectLink(fileData: FileData){
        if(linkFilter.isImage(fileData)  && (isBusy || isReady)){
            val updatedList = ArrayList(selectionState.value)

            // The copy is changed and then assigned, so the list already held as the flow's value
            // is never mutated in place.
            updateItem(updatedList, fileData, AnalysisState.Analyzing)
            mutableSelectionState.value = updatedList

            // A repeat selection of the same file key cancels the older job before the new one
            // replaces it in the map.
            activeLinkJobs[fileData.hashCode]?.cancel()

            activeLinkJobs[fileData.hashCode] =
                uploader.upload(
                    scope = linksScope,
                    obbeVioId = obbeVioId,
                    formId = formId,
                    fileData = fileData, rebroadcasting = isBusy, deepfake = isReady, imageAnalysis = false, groupId = groupId,
                    onFailure = {
                        mutableSelectionState.update { current ->
                            val errorPath = ArrayList(current)
                            // update applies the change against whatever list is current at that
                            // moment, so a result arriving after other entries changed does not
                            // overwrite them with a stale copy.
                            updateItem(errorPath, fileData, AnalysisState.AnalyzeError)
                            errorPath
                        }
                    },
                    onSuccess = { model ->
                        mutableSelectionState.update { current ->
                            val uploadedPath = ArrayList(current)
                            updateItem(
                                uploadedPath,
                                fileData,
                                AnalysisState.Analyzed(model.result)
                            )
                            uploadedPath
                        }
                    }
                )
        }else{
            val errorPath = ArrayList(selectionState.value)
            updateItem(errorPath, fileData, AnalysisState.NoAnalysis)
            mutableSelectionState.value = errorPath
        }
    }

    override fun onCleared() {
        // Cancelling the scope ends any coroutine the uploader started in linksScope once the
        // ViewModel is discarded.
        linksScope.cancel()
        super.onCleared()
    }

    companion object {
        /**
         * Example: updating b in [(a, Analyzed)] finds no match and appends, giving two entries;
         * updating a instead replaces index 0. Matching uses FileData equality.
         */
        private fun updateItem(
            paths: ArrayList<Pair<FileData, AnalysisState>>,
            path: FileData,
            state: AnalysisState
        ) {
            val index = paths.indexOfFirst { it.first == path }
            if (index != -1) {
                paths[index] = path to state
            } else {
                paths.add(path to state)
            }
        }
    }

}
