/*
 * Requests a single runtime permission and reports the outcome through four optional listeners.
 * request() either reports an existing grant, hands control once to the rationale listener, or
 * launches the system dialog. processResult then chooses granted, denied or permanently denied
 * from the Boolean answer and clears the base class's rationale flag. An exception thrown by the
 * launch is logged and reported as a plain denial.
 */
package com.telriro.permissions

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.telriro.permissions.PermissionUtils.Action1
import com.telriro.permissions.PermissionUtils.Action2
import com.telriro.premiumhelper.PremiumHelper

import logging.Logger

class PermissionRequester(
    activity: AppCompatActivity,
    private val permission: String
) : BasePermissionRequester(activity) {

    /**
     * Registered while the object is being constructed, so the requester must be created before
     * the activity is started; the dialog's Boolean answer goes to processResult.
     */
    override val launcher = activity.registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted -> processResult(granted) }

    var grantedListener: ((PermissionRequester) -> Unit)? = null
    var deniedListener: ((PermissionRequester) -> Unit)? = null
    var rationaleListener: ((PermissionRequester) -> Unit)? = null
    /**
     * The Boolean is true when no rationale was shown before this denial.
     */
    var permanentlyDeniedListener: ((PermissionRequester, firstPermanentlyDenied: Boolean) -> Unit)? =
        null

    override fun request() {
        if (PermissionUtils.isGranted(activity, permission)) {
            grantedListener?.invoke(this)
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            // While a rationale is already in progress, or when no rationale listener is set, the
            // dialog is launched directly, so a second request() after the rationale reaches the
            // system.
            if (!isRationaleInProgress() && rationaleListener != null) {
                setRationaleInProgress(true)
                rationaleListener?.invoke(this)
            } else {
                // Any exception from launch is logged and turned into a denied callback, so the
                // caller still gets an answer.
                try {
                    launcher.launch(permission)
                } catch (e: Throwable) {
                    Logger.logException(e)
                    deniedListener?.invoke(this)
                }
            }
        } else {
            try {
                launcher.launch(permission)
            } catch (e: Throwable) {
                Logger.logException(e)
                deniedListener?.invoke(this)
            }
        }
    }

    /**
     * Checked on every read, so it reflects grant changes made after construction.
     */
    val isGranted: Boolean
        get() {
            return PermissionUtils.isGranted(activity, permission)
        }

    /**
     * Each Java-style Action adapter wraps its lambda setter, and every setter returns this for
     * chaining.
     */
    fun onDenied(action: Action1<PermissionRequester>): PermissionRequester =
        setDeniedListener { requester -> action.call(requester) }

    fun setDeniedListener(action: (PermissionRequester) -> Unit): PermissionRequester {
        this.deniedListener = action
        return this
    }

    fun onGranted(action: Action1<PermissionRequester>) =
        setGrantedListener { requester -> action.call(requester) }

    fun setGrantedListener(action: (PermissionRequester) -> Unit): PermissionRequester {
        this.grantedListener = action
        return this
    }

    fun onPermanentlyDenied(action: Action2<PermissionRequester, Boolean>) =
        setPermanentlyDeniedListener { requester, firstPermanentlyDenied ->
            action.call(requester, firstPermanentlyDenied)
        }

    fun setPermanentlyDeniedListener(action: (PermissionRequester, Boolean) -> Unit): PermissionRequester {
        this.permanentlyDeniedListener = action
        return this
    }

    fun onRationale(action: Action1<PermissionRequester>) =
        setRationaleListener { requester -> action.call(requester) }

    fun setRationaleListener(action: (PermissionRequester) -> Unit): PermissionRequester {
        this.rationaleListener = action
        return this
    }

    private fun processResult(granted: Boolean) {
        if (granted) {
            grantedListener?.invoke(this)
            PremiumHelper.getInstance().permissionsAnalytics.onPermissionGranted(permission)
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            deniedListener?.invoke(this)
        } else {
            permanentlyDeniedListener?.invoke(this, !isRationaleInProgress())
        }
        // Cleared after every outcome, including a grant, so the next request() can run the
        // rationale listener again.
        setRationaleInProgress(false)
    }
}
