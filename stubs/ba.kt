// Stand-in for the stdlib bridges: a deque, joinToString and toSet.
package ba

typealias h_2<E> = ArrayDeque<E>

object i_2 {
    @JvmStatic fun R(b: ByteArray, s: CharSequence, t: (Byte) -> CharSequence, m: Int) = b.joinToString(s, transform = t)
}

object k_2 {
    @JvmStatic fun <T> r0(i: Iterable<T>) = i.toSet()
}
