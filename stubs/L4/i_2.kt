// Stand-in for a bundled library value (R8-renamed L4.i_2): carries a.
package L4

class i_2(@JvmField val a: Any?)
