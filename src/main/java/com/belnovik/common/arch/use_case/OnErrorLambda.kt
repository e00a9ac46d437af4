/*
 * Function object that passes a use-case result's error to block through reportError; block must
 * be assigned before the first call.
 */
package com.belnovik.common.arch.use_case

internal class OnErrorLambda : (UseCaseResult<*>) -> Unit {

    lateinit var block: (Exception) -> Unit

    fun dispatchError(result: UseCaseResult<*>) {
        result.reportError(block)
    }

    override fun invoke(useCaseResult: UseCaseResult<*>) {
        dispatchError(useCaseResult)
    }
}
