// Stand-in for a library's histogram reporter, handed out by a supplier.
package histogram

class HistogramReporter
