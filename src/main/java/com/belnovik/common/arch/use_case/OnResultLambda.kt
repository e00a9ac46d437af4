/*
 * Function object that forwards a use-case result's value to block through reportResult; block
 * must be assigned before it is invoked.
 */
package com.belnovik.common.arch.use_case

internal class OnResultLambda : (UseCaseResult<Any?>) -> Unit {

    lateinit var block: (Any?) -> Unit

    fun dispatchResult(result: UseCaseResult<Any?>) {
        result.reportResult(block)
    }

    override fun invoke(useCaseResult: UseCaseResult<Any?>) {
        dispatchResult(useCaseResult)
    }
}
