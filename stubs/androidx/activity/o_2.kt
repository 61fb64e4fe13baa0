// Stand-in for androidx.activity's fully-drawn reporter (R8 name o_2): c() reports once, when no reporter is left.
package androidx.activity

class o_2(private val reportFullyDrawn: () -> Unit) {
    private val lock = Any()
    var reporterCount = 0
    var reportPosted = false
    var reportedFullyDrawn = false

    companion object {
        fun c(reporter: o_2) {
            synchronized(reporter.lock) {
                reporter.reportPosted = false
                if (reporter.reporterCount == 0 && !reporter.reportedFullyDrawn) {
                    reporter.reportFullyDrawn()
                    reporter.reportedFullyDrawn = true
                }
            }
        }
    }
}
