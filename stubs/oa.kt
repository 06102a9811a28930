// Stand-in for the receiver of a closed channel's leftovers.
package oa

interface l_2 {
    fun f(items: List<Any?>)
}
