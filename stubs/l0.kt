// Stand-in for the atomic-flag factory.
package l0

import java.util.concurrent.atomic.AtomicBoolean

object r_2 {
    @JvmStatic fun b(v: Boolean) = AtomicBoolean(v)
}
