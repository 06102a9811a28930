// Stand-in for the installations API.
package e8

fun interface c {
    fun d(): q6.o_2
}

fun interface d_2 : c
