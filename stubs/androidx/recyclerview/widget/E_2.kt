// Stand-in for an R8-synthesized helper placed in recyclerview's package: h joins three strings.
package androidx.recyclerview.widget

object E_2 {
    @JvmStatic
    fun h(first: String?, second: String?, third: String?): String = first + second + third
}
