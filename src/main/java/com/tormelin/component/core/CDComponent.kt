package com.tormelin.component.core

import android.content.Context

/**
 * The host app's settings shared by the components; the host sets them at its start.
 */
class CDComponent private constructor() {

    var userId: String = ""

    var coreVersion: String = ""

    companion object {

        lateinit var context: Context

        private val instance = CDComponent()

        @JvmStatic
        fun getInstance(): CDComponent = instance
    }
}
