package state

/**
 * The state providers of one owner, by key.
 */
class StateRegistry {
    val providers = LinkedHashMap<String, StateProvider>()

    fun registerStateProvider(key: String, provider: StateProvider) {
        providers[key] = provider
    }
}
