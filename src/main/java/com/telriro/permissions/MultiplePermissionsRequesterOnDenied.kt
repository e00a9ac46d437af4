/*
 * Wraps a Java-style Action2 as a Kotlin denied-result function for MultiplePermissionsRequester;
 * action must be assigned before invocation.
 */
package com.telriro.permissions

import com.telriro.permissions.PermissionUtils.Action2

internal class MultiplePermissionsRequesterOnDenied : (MultiplePermissionsRequester, Map<String, Boolean>) -> Unit {

    lateinit var action: Action2<MultiplePermissionsRequester, Map<String, Boolean>>

    override fun invoke(requester: MultiplePermissionsRequester, result: Map<String, Boolean>) {
        action.call(requester, result)
    }
}
