// Extension reaching MenuHostHelper's private menu-provider list.
package androidx.core.view

private val providers = MenuHostHelper::class.java.getDeclaredField("mMenuProviders").apply { isAccessible = true }

@Suppress("UNCHECKED_CAST")
val MenuHostHelper.menuProviders: List<MenuProvider>
    get() = providers.get(this) as List<MenuProvider>
