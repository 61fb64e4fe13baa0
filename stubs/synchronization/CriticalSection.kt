// Stand-in for datatransport's synchronization guard's critical section.
package synchronization

interface CriticalSection {
    fun execute(): Any?
}
