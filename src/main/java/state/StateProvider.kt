package state

import android.os.Bundle

/**
 * Something whose state a StateRegistry saves as a Bundle.
 */
interface StateProvider {
    fun saveState(): Bundle
}
