/*
 * Creates a b_2 whose a receives every entry of initialExtras.a.
 */
package app.extras

class c_2(initialExtras: b_2) : b_2() {

    constructor(initialSize: Int) : this(a_2.b)
    init {
        a.putAll(initialExtras.a)
    }
}
