/*
 * A property read from a T receiver that is also callable as (T) -> R.
 */
package k.q

import kotlin.reflect.KProperty

interface KProperty1<in T, out R> : KProperty<R>, (T) -> R {
    fun get(model: T): R

    override val getter: Getter<T, R>

    interface Getter<in T, out R> : KProperty.Getter<R>, (T) -> R
}
