// Stand-in for androidx.core's InputContentInfoCompat: it holds its implementation as value.
package common

class Holder(val value: Any?)
