package app.notes

import androidx.lifecycle.LiveData
import io.realm.RealmChangeListener
import io.realm.RealmModel
import io.realm.RealmResults

class RealmLiveData<T: RealmModel>(private val results: RealmResults<T>): LiveData<RealmResults<T>>(){

    /**
     * Pushes each changed result set to observers; no value is set until the first change fires.
     */
    private val listener = RealmChangeListener<RealmResults<T>> {
        this.value = it
    }

    /**
     * Listens only while observers are active, so the listener never outlives them.
     */
    override fun onActive() {
        results.addChangeListener(listener)
    }

    override fun onInactive() {
        results.removeChangeListener(listener)
    }

}
