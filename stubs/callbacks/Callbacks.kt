// Stand-ins for two library callback types: a failure listener and a value supplier.
package callbacks

interface FailureListener {
    fun onFailure(p0: Exception)
}

interface ValueSupplier {
    fun get(): Any?
}
