// Stand-in for a bundled library class (R8-renamed Z2.e) that case 8 creates once its holder's c is read.
package Z2

class e
