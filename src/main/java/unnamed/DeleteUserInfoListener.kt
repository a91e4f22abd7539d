package unnamed

/** Result of deleting an account's users from a scale; the defaults pass each event on to its other names. */
interface DeleteUserInfoListener {
    fun onDeleteSuccess(accountId: String) { onDeleteUserSucceeded(accountId) }
    fun onDeleteUserSucceeded(accountId: String) {}

    /**
     * Overriding one name ends the chain there, so the later names of the same event are not
     * called.
     */
    fun onDeleteFailed(accountId: String) { onDeleteFail(accountId) }
    fun onDeleteFail(accountId: String) { onDeleteUserFinished(accountId) }
    fun onDeleteUserFinished(accountId: String) {}
}
