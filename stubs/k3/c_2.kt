// Stand-in for a bundled library holder (R8-renamed k3.c_2): its field c is read before case 8 builds a Z2.e.
package k3

class c_2(@JvmField val c: Any?)
