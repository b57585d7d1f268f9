/*
 * Keeps the running Application object in a static field so that code without a Context can reach
 * it.
 */
package com.jaldetix.eurovelo6

import android.app.Application

class EuroveloApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {

        private lateinit var instance: EuroveloApp

        private fun setInstance(app: EuroveloApp) {
            instance = app
        }

        /**
         * Throws if called before onCreate has run, because the lateinit field is still unset.
         */
        fun getInstance(): EuroveloApp {
            return instance
        }
    }
}
