// Stand-in for androidx.activity's report-fully-drawn executor (R8 name k_2): the runnable waiting for the next frame.
package androidx.activity

class k_2 {
    var c: Runnable? = null
}
