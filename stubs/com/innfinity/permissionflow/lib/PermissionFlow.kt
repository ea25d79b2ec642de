// Stand-in for the permissionflow library (com.innfinity.permissionflow, not served): a headless fragment asks
// for the permissions through the activity's result registry; the flows are the project's app.permissionflow ones.
package com.innfinity.permissionflow.lib

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.permissionflow.PermissionEachFlow
import app.permissionflow.PermissionListFlow
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow

data class Permission(val permission: String, val isGranted: Boolean)

class PermissionFragment : Fragment() {
    val completableDeferred = CompletableDeferred<List<Permission>>()
    private var permissions: Array<out String> = emptyArray()

    private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        completableDeferred.complete(permissions.map { Permission(it, result[it] == true) })
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    fun request(vararg permissions: String) {
        this.permissions = permissions
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launcher.launch(arrayOf(*permissions))
    }
}

object PermissionFlow {
    fun createFragment(fragmentManager: FragmentManager): PermissionFragment =
        PermissionFragment().also { fragmentManager.beginTransaction().add(it, null).commitAllowingStateLoss() }
}

fun requestPermissions(fragment: Fragment, vararg permissions: String): Flow<List<Permission>> =
    PermissionListFlow(fragment.childFragmentManager, arrayOf(*permissions))

fun requestEachPermissions(fragment: Fragment, vararg permissions: String): Flow<Permission> =
    PermissionEachFlow(fragment.childFragmentManager, arrayOf(*permissions))
