// Stand-in for a library-internal type that DelegateWrapper's type-21 constructor takes.
package X4

interface a_2
