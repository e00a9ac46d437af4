/*
 * Launches a use case in a new coroutine of the receiver scope and hands its value or its
 * exception to one callback.
 */
package com.belnovik.common.arch

import com.belnovik.common.arch.use_case.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun <Result, Params> CoroutineScope.launchUseCase(
    useCase: UseCase<Result, in Params>,
    params: Params,
    block: (Result?, Exception?) -> Unit,
) {
    launch {
        val result = try {
            useCase.execute(params)
        } catch (e: Exception) {
            block(null, e)
            return@launch
        }
        // If the callback throws while handling a result, it is called again with that exception.
        try {
            block(result, null)
        } catch (e: Exception) {
            block(null, e)
        }
    }
}
