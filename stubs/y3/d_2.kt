// Stand-in for DivKit's R8-renamed y3.d_2 (not served).
package y3

class d_2
