package us.zoom.proguard

import androidx.fragment.app.FragmentManager

/** Builds one transaction on a fragment manager through a [FragmentTransactionScope] and commits it. */
class FragmentTransactionHelper(private val fragmentManager: FragmentManager) {

    fun interface Action {
        fun run(scope: FragmentTransactionScope)
    }

    fun commit(action: Action) {
        val scope = FragmentTransactionScope(fragmentManager.beginTransaction())
        action.run(scope)
        scope.commit()
    }

    fun execute(action: Action) {
        commit(action)
    }
}
