/*
 * Two states for the preset list: a loaded list of presets or an error.
 */
package app.obbeVio

import app.flows.item.SimpleObbeVioModel
import app.mvi.UiState

sealed interface PresetState : UiState {
    data class Data(val presets: List<SimpleObbeVioModel>) : PresetState
    data class Error(val throwable: Throwable? = null) : PresetState

}
