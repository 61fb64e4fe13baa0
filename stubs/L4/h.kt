// Stand-in for a bundled library holder (R8-renamed L4.h): keeps the object c that the storage case opens.
package L4

class h(@JvmField val c: Any?)
