/*
 * The two outcomes are singletons of a sealed class, so a when over SaveResult needs no else
 * branch.
 */
package unnamed

/**
 * Outcome of SaveEntryTask, posted to AddEditViewModel.saveResult.
 */
sealed class SaveResult

object SaveSucceeded : SaveResult()

object SaveFailed : SaveResult()
