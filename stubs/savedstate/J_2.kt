// Stand-in for the library-internal owner of a menu callback that declines every item selection.
package savedstate

class J_2
