// Stand-in for the scheduler the providers build.
package y4

import java.util.concurrent.Executor

class a_2(val executor: Executor, val backend: u4.d_2, val work: n8.u_2, val store: a5.h_2, val guard: a5.h_2)
