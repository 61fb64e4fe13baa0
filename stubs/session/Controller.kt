// Stand-in for a library-internal work initializer: the queue its work goes to.
package session

import work.Queue

class Controller(val queue: Queue)
