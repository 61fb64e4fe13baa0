// Stand-in for a page-change listener merged out of a library; its callbacks are only implemented.
package j0

interface c_2 {
    fun q(i: Int, f2: Float)
    fun p(i: Int)
    fun h(i: Int)
}
