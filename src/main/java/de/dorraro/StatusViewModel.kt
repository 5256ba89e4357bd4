/*
 * A ViewModel with no state or methods, which StatusScreen requests through hiltViewModel.
 */
package de.dorraro

import androidx.lifecycle.ViewModel

class StatusViewModel: ViewModel()
