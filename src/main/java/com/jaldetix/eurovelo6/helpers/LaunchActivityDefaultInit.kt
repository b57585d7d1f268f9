/*
 * Supplies a function object that accepts an Intent and leaves it unchanged.
 */
package com.jaldetix.eurovelo6.helpers

import android.content.Intent

/**
 * Being a singleton, it fits any parameter typed (Intent) -> Unit.
 */
object LaunchActivityDefaultInit : (Intent) -> Unit {
        override fun invoke(intent: Intent) {
            // empty lambda expression
        }
}
