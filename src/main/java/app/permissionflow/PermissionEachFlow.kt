/*
 * Wraps one permission request in a cold flow that emits each Permission result in turn. An empty
 * permissions array gives a flow that completes without emitting anything.
 */
package app.permissionflow

import androidx.fragment.app.FragmentManager
import com.innfinity.permissionflow.lib.Permission
import com.innfinity.permissionflow.lib.PermissionFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun PermissionEachFlow(
    fragmentManager: FragmentManager,
    permissions: Array<String>
): Flow<Permission> = flow {
    val permissionFlowFragment = PermissionFlow.createFragment(fragmentManager)
        .takeIf { permissions.isNotEmpty() }
    permissionFlowFragment?.apply {
        request(*permissions)
        // Suspends until the fragment's deferred completes, then emits each result in list order.
        completableDeferred.await().let { result ->
            result.forEach { emit(it) }
        }
    }
}
