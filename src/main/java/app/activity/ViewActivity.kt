package app.activity

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/** The activity that hosts this view; throws when the view's context wraps none. */
fun View.findActivity(): AppCompatActivity = findAppCompatActivity(context)

/** The activity this context is or wraps; throws when it wraps none. */
fun Context.findActivity(): AppCompatActivity = findAppCompatActivity(this)
