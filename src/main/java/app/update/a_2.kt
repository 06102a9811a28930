package app.update

/** The saved-state provider of kind 0: hands out a snapshot of the owner's state. */
class a_2(private val kind: Int, private val owner: AppUpdateHandler) {
    fun a(): Map<*, *> = LinkedHashMap(owner.primary as Map<*, *>)
}
