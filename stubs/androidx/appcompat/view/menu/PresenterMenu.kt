// Extension reaching BaseMenuPresenter's protected root menu.
package androidx.appcompat.view.menu

val BaseMenuPresenter.menu: MenuBuilder?
    get() = mMenu
