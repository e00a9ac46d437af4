/*
 * Function object that hands a use-case result to block through reportResultOrError; invoke and
 * dispatchResultOrError do the same, and block must be set first.
 */
package com.belnovik.common.arch.use_case

internal class OnResultOrErrorLambda : (UseCaseResult<Any?>) -> Unit {

    lateinit var block: (UseCaseResult<Any?>) -> Unit

    fun dispatchResultOrError(result: UseCaseResult<Any?>) {
        result.reportResultOrError(block)
    }

    override fun invoke(useCaseResult: UseCaseResult<Any?>) {
        dispatchResultOrError(useCaseResult)
    }
}
