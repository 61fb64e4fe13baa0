/*
 * Supplies a Bundle as a saved-state provider in one of two modes that the constructor chooses.
 * With a registry it uses mode 1, registers itself under a fixed key and saves its ordered string
 * set under "classes_to_restore". With a StateOwner it uses mode 0 and returns an empty bundle.
 */
package savedstate

import android.os.Bundle

import java.util.ArrayList
import java.util.LinkedHashSet

import state.StateProvider
import state.StateRegistry

class StateRestorer private constructor(
    val mode: Int,
    val source: Any,
) : StateProvider {
    constructor(
        registry: StateRegistry
    ) : this(1, mutableSetOf<String>()) {
        registry.registerStateProvider("androidx.savedstate.Restarter", this)
    }

    constructor(owner: StateOwner) : this(0, owner)

    override fun saveState(): Bundle =
        when (mode) {
            0 -> {
                val bundle = Bundle()
                // only touches the owner's delegate; the bundle stays empty
                (source as StateOwner).getStateDelegate()
                bundle
            }
            else -> {
                Bundle().apply {
                    putStringArrayList(
                        "classes_to_restore",
                        ArrayList(source as LinkedHashSet<String>)
                    )
                }
            }
        }
}
