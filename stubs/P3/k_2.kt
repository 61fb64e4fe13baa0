// Stand-in for DivKit's R8-renamed P3.k_2 (not served): a path of a first part a, an optional middle b and a last part c.
package P3

class k_2(@JvmField val a: Any, @JvmField val b: String, @JvmField val c: Any)
