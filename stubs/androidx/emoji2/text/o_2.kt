// Stand-in for emoji2's font request metadata loader (R8 name o_2): its context, lock, font fetch, callback and clean-up.
package androidx.emoji2.text

import android.content.Context
import common.Group
import androidx.core.provider.FontsContractCompat.FontInfo

class o_2(val a: Context, private val fetch: () -> FontInfo, var h_2: Callback?) {
    val d = Any()

    fun d(): FontInfo = fetch()

    fun b() {
        synchronized(d) { h_2 = null }
    }

    interface Callback {
        fun onLoaded(repo: Group)
        fun onFailed(error: Throwable?)
    }
}
