package k.q

/**
 * Implementers provide both get and invoke, since the type is itself a function from T to R.
 */
interface d_2<in T, out R> : e_2<R>, (T) -> R {
    fun get(model: T): R

    fun e(): a<T, R>

    interface a<in T, out R> : k.q.a, (T) -> R
}
