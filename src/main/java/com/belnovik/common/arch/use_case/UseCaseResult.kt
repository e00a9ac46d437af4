package com.belnovik.common.arch.use_case

/** One report of a UseCaseCommand: running, finished with value, or failed with exception. */
class UseCaseResult<Result>(
    val isRunning: Boolean = false,
    val result: Result? = null,
    val exception: Exception? = null,
) {
    val value: Result? get() = result

    fun reportResult(block: (Result?) -> Unit) {
        if (!isRunning && exception == null) block(result)
    }

    fun reportResultOrError(block: (UseCaseResult<Result>) -> Unit) {
        if (!isRunning) block(this)
    }
}

/** Runs block with a finished result that has no error. */
fun <Result> UseCaseResult<Result>.onResult(block: (UseCaseResult<Result>) -> Unit) {
    if (!isRunning && exception == null) block(this)
}

@Suppress("UNCHECKED_CAST")
fun <Result> UseCaseResult<Result>.onSuccess(block: (Result) -> Unit) {
    if (!isRunning && exception == null) block(result as Result)
}

fun <Result> UseCaseResult<Result>.onFailure(block: (Exception) -> Unit) {
    exception?.let(block)
}

fun UseCaseResult<*>.reportError(block: (Exception) -> Unit) {
    exception?.let(block)
}
