// Stand-in for lifecycle-viewmodel-savedstate's internal savedStateHandlesVM accessor (R8-renamed I_2): the owner's view model of saved-state handles.
package androidx.lifecycle

object I_2 {
    class HandlesViewModel : ViewModel() {
        val handles = mutableMapOf<String, SavedStateHandle>()
    }

    /** The owner's handles view model, created on first use and kept in its ViewModelStore. */
    @JvmStatic
    fun e(owner: ViewModelStoreOwner): HandlesViewModel =
        ViewModelProvider(owner, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = HandlesViewModel() as T
        })["androidx.lifecycle.internal.SavedStateHandlesVM", HandlesViewModel::class.java]
}
