// Stand-in for an observable state holder: hands on to kotlinx MutableStateFlow.
package cb

import kotlinx.coroutines.flow.MutableStateFlow

class v0_2<T>(v: T) {
    @JvmField val f = MutableStateFlow(v)
    fun j(v: T) { f.value = v }
}
