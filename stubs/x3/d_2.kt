// Stand-in for DivKit's R8-renamed x3.d_2 (not served): built from a y3.d_2 and a mode.
package x3

class d_2(@JvmField val a: y3.d_2, @JvmField val b: Int)
