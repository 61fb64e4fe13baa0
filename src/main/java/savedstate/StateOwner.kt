package savedstate

import state.StateRegistry

/**
 * Owner of saved state: its registry is its state delegate.
 */
interface StateOwner {
    fun getStateDelegate(): StateRegistry
}
