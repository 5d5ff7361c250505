/*
 * Stand-in for the SDK core's internals the module uses: the component registry, the core's
 * exception type and the engine the SDK runs in.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent
import java.util.concurrent.ConcurrentHashMap

object TapsellInternals {
    internal val components = ConcurrentHashMap<Class<*>, TapsellModuleComponent>()

    fun <T : TapsellModuleComponent> getComponent(type: Class<T>): T? = components[type]?.let(type::cast)

    /**
     * The component replaces any registered before under the same type; the name is the
     * module's, for the core's own listing.
     */
    fun <T : TapsellModuleComponent> registerComponent(name: String, type: Class<T>, component: T) {
        components[type] = component
    }
}

class TapsellException(message: String) : Exception(message)

/**
 * The engine the host app is built with, found by the engine's own classes; plain Android
 * otherwise.
 */
enum class Platform(internal val engineClass: String?) {
    UNITY("com.unity3d.player.UnityPlayer"),
    FLUTTER("io.flutter.embedding.engine.FlutterEngine"),
    ANDROID(null)
}

fun platform(): Platform = Platform.values().first { platform ->
    platform.engineClass?.let { runCatching { Class.forName(it) }.isSuccess } ?: true
}
