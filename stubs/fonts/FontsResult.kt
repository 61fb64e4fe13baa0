// Stand-in for a fetched font: where the font file is and the fetch's status (0 is OK).
package fonts

import android.net.Uri

class FontsResult(val uri: Uri, val statusCode: Int)
