package app.extras

/**
 * Extras with no entries; b is the one shared instance.
 */
class a_2 private constructor() : b_2() {
    companion object {
        @JvmField val b: b_2 = a_2()
    }
}
