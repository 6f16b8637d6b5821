/*
 * Binds a Note to the details screen. The constructor collects the layout's views into an array by
 * index, stores itself on the root view and schedules a first pass. setItem stores the note, sets
 * dirty bit 0x1 and asks for a rebind. executeBindings later takes and clears the dirty bits under
 * the lock and copies title, content, date and time into four text views. The dirty bits are the
 * only state the setter and the binding pass share.
 */
package app.binding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.notes.Note;

import valdedex.saveit.R;

public class FragmentDetailsBindingImpl extends FragmentDetailsBinding {

    /**
     * Maps view IDs to their slots 5 to 10 in the bindings array; the private constructor reads
     * each slot with a fixed cast, so any slot change here must match it.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_back, 5);
        sViewsWithIds.put(R.id.iv_secret, 6);
        sViewsWithIds.put(R.id.iv_image, 7);
        sViewsWithIds.put(R.id.lin_secret, 8);
        sViewsWithIds.put(R.id.et_secret_key, 9);
        sViewsWithIds.put(R.id.btn_decrypt, 10);
    }
    
    
    @NonNull
    public final LinearLayout mboundView0;
    

    public FragmentDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots cover indexes 0 to 10, which the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sViewsWithIds));
    }
    private FragmentDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (android.widget.EditText) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared on the root and the four bound text views once their slots are filled.
        this.mboundView0.setTag(null);
        this.toolbarTitle.setTag(null);
        this.tvContent.setTag(null);
        this.tvDate.setTag(null);
        this.tvTime.setTag(null);
        // Stores this binding on the root view under androidx.databinding.library.R.id.dataBinding.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            // Bit 0x2 falls inside the 0x3 mask that executeBindings() checks (0x2 & 0x3 = 2), so the first pass
            // binds the views even before setItem, with null strings.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // fills a new array with the root view and the views registered in viewsWithIds
    private static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        ViewDataBinding.mapBindings(bindingComponent, root, bindings, viewsWithIds, true);
        return bindings;
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is set, for example 0x2 after construction until the first pass
        // runs.
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        // Flags are copied and zeroed inside the lock, so a setItem that arrives during the pass
        // sets them again and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field declarations
        java.lang.String itemDate = null;
        Note item = this.item;
        java.lang.String itemTitle = null;
        java.lang.String itemMessage = null;
        java.lang.String itemTime = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // With a null item all four strings stay null and the text views are given null text.
            if (item != null) {
                // read content
                itemMessage = item.getContent();
                // read date
                itemDate = item.getDate();
                // read title
                itemTitle = item.getTitle();
                // read time
                itemTime = item.getTime();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.toolbarTitle, itemTitle);
            TextViewBindingAdapter.setText(this.tvContent, itemMessage);
            TextViewBindingAdapter.setText(this.tvDate, itemDate);
            TextViewBindingAdapter.setText(this.tvTime, itemTime);
        }
    }

    @Override
    public void setItem(@Nullable Note Item) {
        this.item = Item;
        synchronized(this) {
            // Bit 0x1 marks the item as changed; executeBindings() tests it through mask 0x3.
            dirtyFlags |= 0x1L;
        }
        synchronized(this) {
        }
        super.requestRebind();
    }

    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
