// Extension reaching SwipeDismissBehavior's package-private swipe direction under the name DelegateWrapper uses.
package com.google.android.material.behavior

val SwipeDismissBehavior<*>.d: Int
    get() = swipeDirection
