// Stand-in for the capture-config builder.
package f1

class c {
    @JvmField val options = HashMap<Any?, Any?>()
    fun f(): Any? = HashMap(options)
}
