// Stand-in for a library-internal group: the items it was made with, kept in order.
package common

class Group(vararg members: Any?) {
    val items = ArrayList<Any?>(members.asList())
}
