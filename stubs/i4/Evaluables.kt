// Stand-in for DivKit's evaluable, type, function and function-provider types (DivKit is not served by the registry).
package i4

/** An evaluable expression: a(evaluator) gives its value. */
fun interface k_2 {
    fun a(evaluator: Any): Any?
}

/** The types an evaluable value can have. */
enum class m_2 { INTEGER, NUMBER, BOOLEAN, STRING, DATETIME, COLOR, URL, DICT, ARRAY }

/** A function argument of type a. */
class u_2(@JvmField val a: m_2)

/** A function: b() lists its declared arguments. */
fun interface t_2 {
    fun b(): List<u_2>
}

/** Finds a function (a) or a method (l) by name and argument types. */
interface v_2 {
    fun a(str: String, args: ArrayList<m_2>): t_2
    fun l(str: String, args: ArrayList<m_2>): t_2
}
