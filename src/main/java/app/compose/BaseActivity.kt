package app.compose

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import app.theme.KimbinoTheme

/**
 * An activity whose whole screen is the Compose [Content], shown under the app theme. The screens
 * draw their own toolbars, so the window's action bar is hidden.
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        setContent {
            KimbinoTheme.applyTheme {
                Content()
            }
        }
    }

    @Composable
    abstract fun Content()
}
