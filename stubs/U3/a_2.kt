// Stand-in for a bundled library holder (R8-renamed U3.a_2) whose w case 14 hands out.
package U3

class a_2(@JvmField val w: Any?)
