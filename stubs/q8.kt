// Stand-in for the kind-9 settings component and its settings types.
package q8

interface e_2
interface k_2
interface o_2

class c(val time: n8.g1_2, val installations: e8.d_2, val appInfo: n8.b_2, val local: e_2, val remote: o_2)
