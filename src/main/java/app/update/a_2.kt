package app.update

/** The saved-state provider of kind 0, kept in the owner's fifth slot. */
class a_2(private val kind: Int, private val owner: AppUpdateHandler)
