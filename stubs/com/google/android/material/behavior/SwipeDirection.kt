// Extension reaching SwipeDismissBehavior's package-private swipe direction.
package com.google.android.material.behavior

val SwipeDismissBehavior<*>.swipeDirection: Int
    get() = swipeDirection
