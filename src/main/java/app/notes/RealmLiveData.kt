/*
 * Exposes a Realm query result as LiveData that is pushed a fresh value on each change to results.
 * The listener is attached only while the LiveData has active observers, and the owner given to
 * observe is kept for removeAllObservers.
 */
package app.notes

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import io.realm.RealmChangeListener
import io.realm.RealmModel
import io.realm.RealmResults

class RealmLiveData<T: RealmModel>(private val results: RealmResults<T>): LiveData<RealmResults<T>>(){

    private val listener = RealmChangeListener<RealmResults<T>> {
        this.value = it
    }

    override fun onActive() {
        results.addChangeListener(listener)
    }

    override fun onInactive() {
        results.removeChangeListener(listener)
    }

    /**
     * Holds only the owner from the latest observe call, so removeAllObservers reaches that
     * owner's observers alone.
     */
    private var owner: LifecycleOwner? = null

    override fun observe(owner: LifecycleOwner, observer: Observer<in RealmResults<T>>) {
        this.owner = owner
        super.observe(owner, observer)
    }

    /** Detaches the observers added through observe, so that this query stops feeding them. */
    fun removeAllObservers() = owner?.let { removeObservers(it) }

}
