/*
 * Asks for a fixed set of runtime permissions from an AppCompatActivity and routes the outcome to
 * whichever of four optional listeners fits. request() first checks current grants, then either
 * hands control to the rationale listener or launches the system dialog for the permissions still
 * missing. The dialog's answer comes back through processResults. The base class's
 * rationale-in-progress flag links the two paths: it is set when the rationale listener runs and
 * cleared after every result, so a second request() made after the rationale goes straight to the
 * dialog. A lifecycle callback stops further requests once the host activity is destroyed.
 */
package com.telriro.permissions

import android.app.Activity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.telriro.permissions.PermissionUtils.Action1
import com.telriro.permissions.PermissionUtils.Action2
import com.telriro.permissions.PermissionUtils.Action3
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.util.ActivityLifecycleCallbacksAdapter
import com.telriro.premiumhelper.util.ActivityLifecycleCallbacksWrapper

import logging.Logger

class MultiplePermissionsRequester(
    activity: AppCompatActivity,
    private val permissions: Array<String>
) : BasePermissionRequester(activity) {

    /**
     * Registered while the object is being constructed, so the requester has to be created before
     * the activity is started, as the Activity Result API requires; each result map is handed to
     * processResults.
     */
    override val launcher = activity.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { results -> processResults(results) }

    var grantedListener: ((MultiplePermissionsRequester) -> Unit)? = null
    /**
     * Called with the full result map when some permission was refused but the system still allows
     * a rationale for the requested set.
     */
    var deniedListener: ((MultiplePermissionsRequester, results: Map<String, Boolean>) -> Unit)? =
        null

    /**
     * Receives only the permissions for which ActivityCompat says a rationale should be shown, not
     * every ungranted one.
     */
    var rationaleListener: ((MultiplePermissionsRequester, deniedPermission: List<String>) -> Unit)? =
        null

    /**
     * The Boolean is true when the denial arrived without the rationale listener having run first
     * in this cycle.
     */
    var permanentlyDeniedListener: ((MultiplePermissionsRequester, results: Map<String, Boolean>, firstPermanentlyDenied: Boolean) -> Unit)? =
        null

    /**
     * Once true, request() returns without calling any listener, because the launcher is no longer
     * registered.
     */
    private var destroyed = false

    // Releases the launcher once the host activity is destroyed
    private var lifecycleCallbacks: ActivityLifecycleCallbacksWrapper = ActivityLifecycleCallbacksWrapper(
        activity::class.java,
        object : ActivityLifecycleCallbacksAdapter() {
            override fun onActivityDestroyed(activity: Activity) {
                super.onActivityDestroyed(activity)

                val callbacks = lifecycleCallbacks

                if (callbacks != null) {
                    // Setting the flag before unregistering keeps a later request() from calling
                    // launch on an unregistered launcher.
                    destroyed = true
                    activity.application?.unregisterActivityLifecycleCallbacks(callbacks)
                    launcher.unregister()
                }
            }
        }
    )

    init {
        // If activity.application is null, no callback is registered and only an error is logged,
        // so destroyed can never become true.
        activity.application?.registerActivityLifecycleCallbacks(lifecycleCallbacks) ?: Logger.logError("Initialization of MultiplePermissionsRequester should be done when host activity had already created")
    }

    override fun request() {
        // Nothing is launched and no listener is called for a finishing or destroyed activity.
        if (destroyed || activity.isFinishing) {
            return
        }

        if (allPermissionsGranted()) {
            grantedListener?.invoke(this)
        } else if (PermissionUtils.shouldShowRationale(activity, permissions)) {
            // The rationale runs at most once per cycle; while the flag is set, or when no
            // rationale listener exists, the dialog is launched directly.
            if (!isRationaleInProgress() && rationaleListener != null) {
                setRationaleInProgress(true)
                rationaleListener?.invoke(
                    this,
                    permissions.filter { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
                )
            }
            else {
                // Only ungranted permissions are requested: with CAMERA granted and RECORD_AUDIO
                // not, the dialog asks for RECORD_AUDIO alone, so the result map holds just that
                // key.
                launcher.launch(permissions.filter { !PermissionUtils.isGranted(activity, it) }.toTypedArray())
            }
        } else {
            launcher.launch(permissions.filter { !PermissionUtils.isGranted(activity, it) }.toTypedArray())
        }
    }

    fun allPermissionsGranted(): Boolean {
        // With an empty permissions array, all() yields true, so request() calls grantedListener
        // without showing any dialog.
        return permissions.all { permission -> PermissionUtils.isGranted(activity, permission) }
    }

    /**
     * Java-style Action adapters wrap the lambda setters, and each setter returns this so that
     * calls can be chained.
     */
    fun onGranted(action: Action1<MultiplePermissionsRequester>) =
        setGrantedListener { requester -> action.call(requester) }

    fun setGrantedListener(action: (MultiplePermissionsRequester) -> Unit): MultiplePermissionsRequester {
        this.grantedListener = action
        return this
    }

    fun onPermanentlyDenied(action: Action3<MultiplePermissionsRequester, Map<String, Boolean>, Boolean>) =
        setPermanentlyDeniedListener { requester, results, firstPermanentlyDenied ->
            action.call(requester, results, firstPermanentlyDenied)
        }

    fun setPermanentlyDeniedListener(action: (MultiplePermissionsRequester, Map<String, Boolean>, Boolean) -> Unit): MultiplePermissionsRequester {
        this.permanentlyDeniedListener = action
        return this
    }

    fun onRationale(action: Action2<MultiplePermissionsRequester, List<String>>) =
        setRationaleListener { requester, deniedPermissions ->
            action.call(requester, deniedPermissions)
        }

    fun setRationaleListener(action: (MultiplePermissionsRequester, List<String>) -> Unit): MultiplePermissionsRequester {
        this.rationaleListener = action
        return this
    }

    /**
     * An empty results map, from a cancelled or dismissed request, grants nothing and counts as
     * a denial.
     */
    private fun processResults(results: Map<String, Boolean>) {
        // For example, {CAMERA=true, RECORD_AUDIO=false} gives true because one value is false.
        val hasDenied = results.isEmpty() || results.values.any { granted -> !granted }
        if (hasDenied) {
            // Only the keys of results are checked, so permissions that were already granted
            // before the dialog play no part.
            if (PermissionUtils.shouldShowRationale(activity, results.keys.toTypedArray())) {
                deniedListener?.invoke(this, results)
            } else {
                permanentlyDeniedListener?.invoke(this, results, !isRationaleInProgress())
            }
            // Clearing the flag ends the cycle, so the next request() may show the rationale
            // again.
            setRationaleInProgress(false)
        } else {
            grantedListener?.invoke(this)
            // Analytics receives the whole configured array, including permissions that were
            // granted before this request.
            PremiumHelper.getInstance().permissionsAnalytics.onPermissionsGranted(permissions)
            setRationaleInProgress(false)
        }
    }
}
