package views

import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import app.activity.ActivityProvider

/** The activity hosting this view; throws when there is none. */
fun View.activityOf(): AppCompatActivity = ActivityProvider.getActivity(this)

/** The activity hosting this view; throws when there is none. */
fun View.asActivity(): AppCompatActivity = ActivityProvider.getActivity(this)

/** The activity hosting this view; throws when there is none. */
fun View.getActivity(): AppCompatActivity = ActivityProvider.getActivity(this)

fun View.getString(@StringRes id: Int): String = context.getString(id)

/** The activity hosting this view; throws when there is none. */
@get:JvmName("activityOfView")
val View.activity: AppCompatActivity get() = ActivityProvider.getActivity(this)
