/*
 * Calls DispatchingFunction with a case number and an argument and checks what each case returns
 * or does. Cases that need no Android run in valueCases. Cases needing the application, a
 * RecyclerView, a ViewModelStoreOwner or a file run in androidCases, under Robolectric with
 * MyApplication as the app.
 */
package app.functions

import android.view.ViewGroup
import androidx.lifecycle.*
import androidx.recyclerview.widget.RecyclerView
import app.openad.AppOpenAdManager
import com.zalrevio.qurbonov.*
import java.io.File
import java.security.MessageDigest
import java.util.Calendar
import javax.net.ssl.SSLPeerUnverifiedException
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class DispatchingFunctionTest {
    /**
     * Builds the function and invokes it at once. Every case in both tests goes through this
     * helper.
     */
    private fun run(i: Int, t: Any?) = DispatchingFunction(i, t)()

    @Test
    fun valueCases() {
        val poly = run(0, PolymorphicSerializer(Any::class)) as I5.b_2
        assertEquals("kotlinx.serialization.Polymorphic<Any>", poly.serialName)
        assertEquals(2, poly.elementsCount)
        val unit = run(6, K5.a0_2(listOf())) as SerialDescriptor
        assertEquals(StructureKind.OBJECT, unit.kind)
        // Case 2 gives different results for the same descriptor with no element and with one
        // element.
        assertNotEquals(run(2, I5.h(unit, arrayOf())), run(2, I5.h(unit, arrayOf(poly))))
        // Each block records its own case number, so the expected list shows that cases 3, 4, 5
        // and 11 each run their block once, in call order.
        val calls = mutableListOf<Int>()
        run(3, J3.f_2 { calls += 3 }); run(4, J3.d_2 { calls += 4 })
        run(5, K3.j_2 { calls += 5 }); run(11, H4.c_2 { calls += 11 })
        assertEquals(listOf(3, 4, 5, 11), calls)
        assertEquals(7, (run(1, H3.a_2(7)) as H3.b_2).a)
        assertTrue(run(8, k3.c_2(0)) is Z2.e)
        // Case 9 turns an SSLPeerUnverifiedException thrown by its block into an empty list.
        assertEquals(listOf<Any>(), run(9, { throw SSLPeerUnverifiedException("") }))
        // Case 10 joins the three parts with '#' and leaves out an empty middle part, so ("x", "",
        // "y") gives "x#y".
        assertEquals("x#y", run(10, P3.k_2("x", "", "y")))
        assertEquals("x#z#y", run(10, P3.k_2("x", "z", "y")))
        assertTrue(run(12, Q4.a_2 { throw it }) is MessageDigest)
        assertEquals(listOf<Any>(), run(13, S5.j_2 { listOf() }))
        // A null block makes case 13 throw NullPointerException rather than return.
        assertThrows(NullPointerException::class.java) { run(13, S5.j_2(null)) }
        assertEquals("w", run(14, U3.a_2("w")))
        assertEquals(1, (run(17, arrayOf(1)) as Iterator<*>).next())
        assertEquals(5L, (run(19, l4.b_2(5)) as Calendar).timeInMillis)
        assertEquals("t", run(21, "t"))
        assertEquals(1, (run(22, y3.d_2()) as x3.d_2).b)
        // A negative case number is accepted too; here it yields "n".
        assertEquals("n", run(-1, U4.a_2 { L4.i_2("n") }))
    }

    @Test
    fun androidCases() {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        val z = N0.Z_2(N4.a_2(app, null))
        // Case 7 returns the very object that then sits in z.g. Afterwards it is open, b is 1, and
        // the calling thread is recorded in f.
        assertSame(run(7, L4.h(android.support.v4.media.session.p_2(z))), z.g)
        assertTrue(z.g!!.isOpen && z.b == 1 && Thread.currentThread() in z.f)
        assertNull(run(15, W3.y_2 { null }))
        val list = RecyclerView(app)
        assertSame(list, (run(15, W3.y_2 { list }) as W3.x_2).a)
        assertEquals(ViewGroup.FOCUS_AFTER_DESCENDANTS, list.descendantFocusability)
        val owner = object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() }
        assertSame(run(18, owner), run(18, owner))
        // This is the case MyApplication uses; the manager it builds lists MainActivity as its
        // only activity class.
        val manager = run(20, app) as AppOpenAdManager
        assertEquals(listOf(MainActivity::class.java), manager.activityClasses)
        val file = File.createTempFile("store", null)
        assertSame(file, run(16, X.x_2 { file }))
        // A second case-16 call with the same file throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { run(16, X.x_2 { file }) }
    }
}
