/*
 * Stand-in for the SDK core's plug-in contract: the core calls each module's initializer, and
 * each module registers a component that other parts look up.
 */
package ir.tapsell.mediation.core.internal.init

import android.content.Context

interface TapsellModuleComponent

abstract class TapsellComponentInitializer {
    abstract fun preInitialize(context: Context)

    abstract fun postInitialize(context: Context)
}

class ComponentNotAvailableException(name: String) :
    Exception("Tapsell component $name is not available")
