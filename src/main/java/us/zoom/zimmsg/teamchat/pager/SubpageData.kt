/*
 * Describes one subpage: its key, name, parent tab key, a function that yields the fragment class
 * name, and an optional creator. createFragment resolves the creator, falling back to
 * DefaultFragmentCreator, and passes it the class name and the mutable arguments. The companion
 * builds instances from a SubpageEntry or a bare tab name, preferring the creator that IMPageDef
 * holds for that name.
 */
package us.zoom.zimmsg.teamchat.pager

import android.os.Bundle
import androidx.fragment.app.Fragment
import us.zoom.proguard.PageItem
import us.zoom.proguard.SubpageEntry

data class SubpageData @JvmOverloads constructor(
    val key: Long = 0,
    override val name: String,
    val parentTabKey: String,
    val fragmentClassName: (Any?) -> String,
    val factory: FragmentCreator? = null
): PageItem {

    /**
     * Mixes key with the name's hash: key 2 and a name hashing to 5 give 67. Different pairs can
     * share an id.
     */
    override val pageId: Long
        get() = key * 31 + name.hashCode()

    /**
     * Declared in the body, so arguments and position are left out of equals, hashCode and copy().
     * A copy starts again with null and -1.
     */
    var arguments: Bundle? = null
    var position: Int = -1

    override fun fragmentCreator(): FragmentCreator? {
        return factory
    }

    fun resolveFactory(): FragmentCreator {
        return fragmentCreator() ?: FragmentCreator.DefaultFragmentCreator
    }

     fun createFragment() : Fragment {
         return resolveFactory().let {
             it.createFragment(fragmentClassName(null), arguments)
         }
    }

    // Compares only the constructor properties, matching hashCode
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubpageData) return false
        // Function values compare by equals, so two separately made lambdas with the same body
        // differ. The companion's fallback factories have no equals of their own, so each one
        // differs from every other.
        return key == other.key && name == other.name && parentTabKey == other.parentTabKey &&
            fragmentClassName == other.fragmentClassName && factory == other.factory
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = result * 31 + name.hashCode()
        result = result * 31 + parentTabKey.hashCode()
        result = result * 31 + fragmentClassName.hashCode()
        return result * 31 + (factory?.hashCode() ?: 0)
    }

    companion object {

        fun createFromData(data : SubpageEntry): SubpageData {
            // The entry's name provider is called once with null to test it. An entry with an
            // empty one takes the page's labelFunction, then blankTitle, and a name with no page
            // gets a DataFactory.
            return IMPageDef.findPageDef(data.name).let { pageDef ->
                SubpageData(
                    key = data.key,
                    name = data.name,
                    parentTabKey = "",
                    // Fall back to the page's class name provider when the entry has none
                    fragmentClassName = data.fragmentClassName.takeIf { it(null).isNotEmpty() }
                        ?: pageDef?.pageInfo?.creator?.labelFunction ?: this::blankTitle,
                    factory = pageDef?.pageInfo?.creator ?: DataFactory(data)
                ).apply {
                    arguments = data.arguments
                    position = data.position
                }
            }
        }

        fun createForTab(
            tab: String,
            bundle: Bundle? = null
        ): SubpageData {
            // Same lookup as createFromData, but with key 0, position left at -1, and a
            // NamedTabFactory for unknown tabs.
            return IMPageDef.findPageDef(tab).let { pageDef ->
                SubpageData(
                    key = 0, name = tab, parentTabKey = "",
                    fragmentClassName = pageDef?.pageInfo?.creator?.labelFunction  ?: this::blankKey,
                    factory = pageDef?.pageInfo?.creator ?: NamedTabFactory(tab)
                ).apply {
                    arguments = bundle
                }
            }
        }

            private fun blankKey(page: Any?) : String = ""
            private fun blankTitle(page: Any?) : String = ""


            private class  NamedTabFactory (override val name: String): FragmentCreator {
                /**
                 * Returning null makes FragmentCreator.createFragment fall back to defaultFactory.
                 */
                override fun createFragmentInstance(className: String?, args: Bundle?): Fragment? {
                    return null
                }
            }

            private class DataFactory(private val data: SubpageEntry): FragmentCreator {
                override val name: String get() = data.name
                override fun createFragmentInstance(className: String?, args: Bundle?): Fragment? {
                    return null
                }

            }

    }


    }
