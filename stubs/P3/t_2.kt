// Stand-in for DivKit's DivBinder (R8-renamed P3.t_2; DivKit is not served).
package P3

class t_2
