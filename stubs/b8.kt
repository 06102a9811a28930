// Stand-in for the batching channel's handler of undelivered elements: hands them back to the source.
package b8

class l_2(private val kind: Int, private val owner: app.update.AppUpdateHandler) : (Any?) -> Unit {
    override fun invoke(e: Any?) { (owner.primary as? oa.l_2)?.f(listOf(e)) }
}
