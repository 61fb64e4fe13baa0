/*
 * Builds a zero-argument function whose work is chosen by caseIndex. Each call to invoke casts
 * target to the type that case expects and returns a value built from it, or Unit after a call
 * made only for its effect. A target that doesn't fit the case's cast makes invoke throw
 * ClassCastException. The class keeps no state between calls, but cases 7 and 16 change shared
 * state while holding a lock.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package app.functions

import kotlinx.serialization.PolymorphicSerializer

import kotlinx.serialization.descriptors.StructureKind

import K5.a0_2
import K5.c0_2

import N0.Z_2

import W3.y_2

import X.x_2

import android.database.sqlite.SQLiteDatabase
import android.support.v4.media.session.p_2
import android.view.ViewGroup

import androidx.lifecycle.I_2
import androidx.lifecycle.ViewModelStoreOwner

import com.zalrevio.qurbonov.MainActivity
import com.zalrevio.qurbonov.MyApplication

import app.openad.AppOpenAdManager

import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.Calendar
import java.util.LinkedHashSet

import javax.net.ssl.SSLPeerUnverifiedException

import kotlin.jvm.internal.Lambda
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor

/**
 * Any caseIndex outside 0 to 22, negative ones included, falls to the final branch, which expects
 * a U4.a_2 target.
 */
class DispatchingFunction(val caseIndex: Int,val target: Any?) : Lambda<Any?>(0), () -> Any? {

    /**
     * Fixes case 9, so the given supplier is run and a peer-verification failure yields an empty
     * certificate list.
     */
    constructor(target: () -> Any?) : this(9, target)

    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                val f = target as PolymorphicSerializer<*>
                // Builds an open polymorphic descriptor with no element descriptors. The builder
                // gets the serializer, and the descriptor is paired with the serializer's
                // baseClass.
                val descriptor = buildSerialDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKind.OPEN, *arrayOf<SerialDescriptor>(), builder = B3.b_2(3, f))
                val b = I5.b_2(descriptor, f.baseClass)
                return b
            }
            1 -> {
                val f = target as H3.a_2
                val c = H3.a_2.c(f)
                val b = H3.b_2(c)
                return b
            }
            2 -> {
                val f = target as I5.h
                val h = c0_2.e(f, f.j)
                return h
            }
            3 -> {
                val f = target as J3.f_2
                f.c()
                return Unit
            }
            4 -> {
                val f = target as J3.d_2
                f.invoke()
                return Unit
            }
            5 -> {
                val f = target as K3.j_2
                f.dismiss()
                return Unit
            }
            6 -> {
                val f = target as a0_2
                // Builds an object-kind descriptor named "kotlin.Unit" with no elements, and its
                // builder gets the a0_2 target.
                val h = buildSerialDescriptor("kotlin.Unit", StructureKind.OBJECT, *arrayOf<SerialDescriptor>(), builder = B3.b_2(5, f))
                return h
            }
            7 -> {
                val h = (target as L4.h).c as p_2
                val z = h.c as Z_2
                // Opens the writable database and registers the current thread as its user
                val db = synchronized(z) {
                    z.g = (z.c as N4.a_2).writableDatabase
                    // All three updates happen under the monitor of z, so two concurrent invokes
                    // cannot interleave the database assignment, the count and the thread set.
                    z.b++
                    (z.f as LinkedHashSet<Thread>).add(Thread.currentThread())
                    z.g as SQLiteDatabase
                }
                // The database is passed on after the lock is released, so h.a0 runs without
                // holding z's monitor.
                return h.a0(db)
            }
            8 -> {
                val f = target as k3.c_2
                f.c
                return Z2.e()
            }
            9 -> {
                val f = target  as () -> Any?
                val emptyList = try {
                    // Only SSLPeerUnverifiedException is caught. Any other exception from the
                    // supplier propagates to the caller.
                    f.invoke()
                } catch (e: SSLPeerUnverifiedException) {
                    emptyList<Certificate>()
                }
                return emptyList
            }
            10 -> {
                val f = target as P3.k_2
                // The middle part is dropped when b is empty. With a "x", b "" and c "z" the
                // result is "x#z", and with b "y" it is "x#y#z".
                val x = f.a.toString() + (if (f.b.isNotEmpty()) "#" + f.b else "");
                    val h = x + '#' + f.c
                    return h
            }
            11 -> {
                val f = target as H4.c_2
                f.invoke()
                return Unit
            }
            12 -> {
                val f = target as Q4.a_2
                try {
                    // Each call returns a new digest instance. If MD5 is unavailable, the error is
                    // wrapped, handed to f.b.b and null is returned.
                    val messageDigest = MessageDigest.getInstance("MD5")
                    return messageDigest
                } catch (e: NoSuchAlgorithmException) {
                    f.b.b(IllegalStateException("Storage cannot work with templates!", e))
                    return null
                }
            }
            13 -> {
                val f = target as S5.j_2
                // The non-null assertion throws if e_2 is null. Any certificate that is not X509
                // makes the cast throw.
                val list = f.e_2!!.a().map {
                    it as X509Certificate
                }
                return list
            }
            14 -> {
                val f = target as U3.a_2
                val k = f.w
                return k
            }
            15 -> {
                val f = target as y_2
                val recyclerView = f.getRecyclerView()
                // With no recycler view, nothing is changed and null is returned.
                if (recyclerView == null) {
                    return null
                }
                // With FOCUS_AFTER_DESCENDANTS, the recycler view takes focus only when none of
                // its children want it. This is set before the x_2 wrapper is built.
                recyclerView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                val h = W3.x_2(recyclerView, f)
                return h
            }
            16 -> {
                val f = target as x_2
                val file = f.a.invoke() as File
                val absolutePath = file.absolutePath
                // Only one active DataStore is allowed per file
                synchronized(x_2.j) {
                    // The check and the add share the lock on x_2.j, so two concurrent calls for
                    // the same path cannot both pass. This code never removes a path.
                    val i = x_2.i
                    if (i.contains(absolutePath)) {
                        throw IllegalStateException("There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).")
                    }
                    i.add(absolutePath)
                }
                return file
            }
            17 -> {
                val f = target  as Array<*>
                // Each call returns a fresh iterator over the array.
                val e = f.iterator()
                return e
            }
            18 -> {
                val f = target as ViewModelStoreOwner
                val by = I_2.e(f)
                return by
            }
            19 -> {
                val f = target as l4.b_2
                // The calendar is created with l4.b_2.f and then set to the instant f.b, in epoch
                // milliseconds.
                val instance = Calendar.getInstance(l4.b_2.f)
                instance.timeInMillis = f.b
                return instance
            }
            20 -> {
                val application = target as MyApplication
                // The unit id comes from a string resource. MainActivity is the only activity
                // class passed to the manager.
                val adUnitId = application.resources.getString(com.zalrevio.qurbonov.R.string.admob_app_open_ad_unit_id)
                return AppOpenAdManager(application, adUnitId, listOf(MainActivity::class.java))
            }
            21 -> {
                // Returns the target unchanged.
                return target
            }
            22 -> {
                val f = target as y3.d_2
                val h = x3.d_2(f, 1)
                return h
            }
            else -> {
                val f = target as U4.a_2
                // Reads field a from the object that f.get() returns, after casting that object to
                // L4.i_2.
                val i = f.get() as L4.i_2
                val n = i.a
                return n
            }

        }
    }
}
