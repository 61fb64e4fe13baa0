// Extension reaching MenuHostHelper's private menu-provider list under the name DelegateWrapper uses.
package androidx.core.view

private val providers = MenuHostHelper::class.java.getDeclaredField("mMenuProviders").apply { isAccessible = true }

@Suppress("UNCHECKED_CAST")
val MenuHostHelper.d: List<MenuProvider>
    get() = providers.get(this) as List<MenuProvider>
