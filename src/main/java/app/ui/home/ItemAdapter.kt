/*
 * Shows the view model's mixed list in a RecyclerView. Each Note becomes a data-bound item_data
 * row, and any other element is treated as a native ad and shown in a UnifiedNativeAdView.
 * getItemViewType picks 0 or 1 from the element's class, onCreateViewHolder builds the matching
 * holder, and onBindViewHolder fills it. Tapping a note row stores that note in the shared view
 * model and opens the options dialog.
 */
package app.ui.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import app.binding.layout.ItemDataBinding
import app.notes.Note
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import valdedex.saveit.R

/**
 * Lists viewModel.dataList2: a note as an item_data row, a native ad in its own view.
 */
class ItemAdapter(
    private val context: Context,
    private val viewModel: DataViewModel,
    private val navController: NavController
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class NoteHolder(val binding: ItemDataBinding) : RecyclerView.ViewHolder(binding.root)

    class AdHolder(val adView: UnifiedNativeAdView) : RecyclerView.ViewHolder(adView)

    /**
     * The !! relies on the list being present: when dataList2 holds null, getItemCount is 0, so no
     * position is ever asked for.
     */
    private fun item(position: Int) = viewModel.dataList2.value!![position]

    override fun getItemCount() = viewModel.dataList2.value?.size ?: 0

    override fun getItemViewType(position: Int) = if (item(position) is Note) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        if (viewType == 0) NoteHolder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_data, parent, false))
        else AdHolder(UnifiedNativeAdView(context))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = item(position)
        if (holder is NoteHolder) {
            holder.binding.setItem(item as Note)
            holder.binding.root.setOnClickListener {
                // This is set before navigating so that the dialog reads this note from the shared
                // view model.
                viewModel.selectedData = item
                navController.navigate(R.id.optionsDialogFragment)
            }
        } else (holder as AdHolder).adView.setNativeAd(item as UnifiedNativeAd)
    }
}
