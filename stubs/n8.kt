// Stand-in for the kind-8 component and the types its providers give.
package n8

interface b_2
interface g1_2
interface l_2

fun interface u_2 {
    fun get(): Any?
}

class r0_2(val app: z6.f_2, val installations: e8.d_2, val settings: q8.k_2, val lifecycle: l_2, val context: ea.g_2)
