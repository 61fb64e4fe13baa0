/*
 * Checks under Robolectric that the app's own strings and the Material library's merged strings
 * both resolve: the app name reads "Music" and the date picker's save label reads "Save".
 */
package com.zalrevio.qurbonov

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun appResourcesLoadWithTheLibraries() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("Music", context.getString(R.string.app_name))
        assertEquals(context.getString(com.google.android.material.R.string.mtrl_picker_save), "Save")
    }
}
