// Extension reaching BaseMenuPresenter's protected root menu under the name DelegateWrapper uses.
package androidx.appcompat.view.menu

val BaseMenuPresenter.d: MenuBuilder?
    get() = mMenu
