package app.update

/** The saved-state provider of kind 0, kept in the owner's fifth slot. */
class SavedStateProvider(kind: Int, owner: AppUpdateHandler)
