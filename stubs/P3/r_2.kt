// Stand-in for DivKit's Div2View (R8-renamed P3.r_2; DivKit is not served).
package P3

class r_2
