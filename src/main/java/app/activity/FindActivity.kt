package app.activity

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

/** The activity this context belongs to; throws when there is none. */
fun Context.findActivity(): AppCompatActivity = findAppCompatActivity(this)
