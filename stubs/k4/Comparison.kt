// Stand-in for DivKit's comparison operator tokens (DivKit is not served by the registry): one type per operator.
package k4

sealed interface q_2

/** > */
object m_2 : q_2

/** >= */
object n_2 : q_2

/** < */
object o_2 : q_2

/** <= */
object p_2 : q_2
