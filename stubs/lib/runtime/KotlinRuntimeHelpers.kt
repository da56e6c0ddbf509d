// Stands in for androidx.lifecycle's JvmViewModelProviders.createViewModel (internal), handing on to ViewModelProvider.NewInstanceFactory.
package runtime

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object KotlinRuntimeHelpers {
    /** Creates the view model through its no-argument constructor. */
    fun <T : ViewModel> createViewModel(modelClass: Class<T>): T =
        ViewModelProvider.NewInstanceFactory().create(modelClass)
}
