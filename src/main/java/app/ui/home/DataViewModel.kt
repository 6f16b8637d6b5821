package app.ui.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.notes.Note
import app.notes.NoteCreator
import app.notes.RealmLiveData
import com.google.android.gms.ads.formats.UnifiedNativeAd
import io.realm.Realm

/**
 * Shared by the activity's screens: the list shown on home, its filter and title, the loaded
 * native ads and the note the options dialog acts on.
 */
class DataViewModel : ViewModel() {
    /** The last type queried; null lists every note. */
    var filterType: String? = null
    var title = ""
    val dataList2 = MutableLiveData<MutableList<Any>>(mutableListOf())
    val nativeAds = mutableListOf<UnifiedNativeAd>()
    var selectedData: Note? = null
    val daoLazy = lazy { NoteCreator() }
    private val realm = Realm.getDefaultInstance()
    /** The newest query; its observers are detached once a newer query takes its place. */
    private var current: RealmLiveData<Note>? = null

    fun queryByType(type: String? = null): RealmLiveData<Note> {
        filterType = type
        current?.removeAllObservers()
        val query = realm.where(Note::class.java)
        return RealmLiveData((if (type == null) query else query.equalTo("type", type)).findAllAsync()).also { current = it }
    }

    override fun onCleared() = realm.close()
}
