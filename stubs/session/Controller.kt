// Stand-in for datatransport's work initializer: the event rescheduler whose rescheduling work goes to its queue.
package session

import scheduling.EventRescheduler
import scheduling.WorkScheduler
import work.Queue

class Controller(val queue: Queue, eventStore: Any?, workScheduler: WorkScheduler) : EventRescheduler(eventStore, workScheduler)
