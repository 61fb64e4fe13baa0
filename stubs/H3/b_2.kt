// Stand-in for a bundled library class (R8-renamed H3.b_2): wraps the value built from an H3.a_2.
package H3

class b_2(@JvmField val a: Any?)
