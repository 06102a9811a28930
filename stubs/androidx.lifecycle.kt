// Stand-in for androidx.lifecycle's LiveData (c0_2) and back-press callback (d0_2).
package androidx.lifecycle

/** Holds the current value; [d] reads it, null until one is set. */
open class c0_2(@Volatile @JvmField var value: Any? = null) {
    fun d(): Any? = value
}

interface d0_2
