// Stand-in for a bundled HTTP connection (R8-renamed S5.j_2): the TLS handshake e_2, null before one is made.
package S5

import java.security.cert.Certificate

class j_2(@JvmField var e_2: Handshake?) {
    fun interface Handshake {
        /** The peer's certificates. */
        fun a(): List<Certificate>
    }
}
