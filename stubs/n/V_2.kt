// Stand-in for a library-internal interface of appcompat's widgets with no members in use.
package n

interface V_2
