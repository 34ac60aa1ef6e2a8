/*
 * Checks StringInput with MaxLengthValidator: 255 characters are taken, 256 are refused and the
 * old value is kept, and an error set from a string resource resolves through the context and is
 * cleared by the next accepted value.
 */
package app.ui.common

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import app.compose.MaxLengthValidator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shared.resolve
import sk.kimbinogreen.kimbino.R

// The plain Application until app.App joins the build (the start issue).
@RunWith(RobolectricTestRunner::class)
class StringInputTest {

    @Test
    fun aValueTooLongIsRejectedAndAnErrorResolvesThroughTheAppsStrings() {
        val input = StringInput(arrayOf(MaxLengthValidator()))
        input.setValue("a".repeat(255))
        assertEquals(255, input.value.length)

        input.setError(R.string.onboarding__email_cannot_be_blank)
        input.setValue("b".repeat(256))
        // The value is still the 255 "a" characters, and the error set just before is still there.
        assertEquals("a".repeat(255), input.value)
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("E-mail cannot be blank.", input.error.value!!.resolve(context))

        input.setValue("shop@example.com")
        assertEquals("shop@example.com", input.value)
        assertNull(input.error.value)
    }
}
