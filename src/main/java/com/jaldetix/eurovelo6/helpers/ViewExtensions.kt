package com.jaldetix.eurovelo6.helpers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import androidx.annotation.LayoutRes

/**
 * Milliseconds a panel takes to slide in or out.
 */
val animationSlideTime = 300L

fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

/**
 * Parks the view one screen height below its place, where slideInFromBottom brings it back from.
 */
fun View?.positionBellowScreen(context: Context) {
    this?.translationY = context.screenHeight()
}

fun View?.slideInFromBottom(): ViewPropertyAnimator? = slideTo(0f)

fun View?.slideOutToBottom(context: Context): ViewPropertyAnimator? = slideTo(context.screenHeight())

/**
 * Parks the view one screen height above its place, where slideInFromTop brings it back from.
 */
fun View?.positionAboveScreen(context: Context) {
    this?.translationY = -context.screenHeight()
}

fun View?.slideInFromTop(): ViewPropertyAnimator? = slideTo(0f)

fun View?.slideOutToTop(context: Context): ViewPropertyAnimator? = slideTo(-context.screenHeight())

private fun View?.slideTo(translationY: Float): ViewPropertyAnimator? =
    this?.animate()?.translationY(translationY)?.setDuration(animationSlideTime)

private fun Context.screenHeight(): Float = resources.displayMetrics.heightPixels.toFloat()
