// Stand-in for a Play-services API client.
package e6

import android.content.Context

class e_2(context: Context?, api: Any?, options: Any?, settings: Any?) {
    companion object {
        @JvmField val l = Any()
    }
}
