/*
 * Starts MainActivity without accepting the terms and checks that the application class is
 * InstaApplication and that the terms layout shows while the content layout is INVISIBLE.
 */
package com.alsavel.instadownload

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.TestSupport

/** The app starts from its manifest: the application class, then the launcher activity. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @After
    fun finish() = TestSupport.finishAll()

    @Test
    fun startsOnTheTermsScreen() {
        TestSupport.context()
        val activity = TestSupport.start(MainActivity::class.java)
        assertTrue(RuntimeEnvironment.getApplication() is InstaApplication)
        // With the terms not accepted, the terms layout shows instead of the content.
        assertEquals(View.VISIBLE, activity.binding.termsLayout.visibility)
        assertEquals(View.INVISIBLE, activity.binding.contentLayout.visibility)
    }
}
