// Stand-in for a library-internal type that DelegateWrapper's type-21 constructor takes.
package I4

interface a_2
