package com.belnovik.common.arch.use_case

/** One piece of work with its parameters; execute runs it. */
interface UseCase<Result, Params> {
    suspend operator fun invoke(params: Params): Result

    suspend fun execute(params: Params): Result = invoke(params)
}
