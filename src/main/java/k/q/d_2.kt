package k.q

import kotlin.reflect.KProperty

/**
 * Implementers provide both get and invoke, since the type is itself a function from T to R.
 */
interface d_2<in T, out R> : KProperty<R>, (T) -> R {
    fun get(model: T): R

    fun e(): a<T, R>

    interface a<in T, out R> : KProperty.Getter<R>, (T) -> R
}
