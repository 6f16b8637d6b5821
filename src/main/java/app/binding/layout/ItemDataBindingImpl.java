/*
 * Binds a Note to a list item row. The constructor casts slots of a ten-entry bindings array to
 * the item's views, clears their tags, stores itself on the root and schedules a pass with bit
 * 0x2. setItem stores the note and sets bit 0x1. executeBindings then takes the bits under the
 * lock and reads the note's fields. It works out whether the link card and the content text are
 * shown, loads the link image with Picasso and sets seven text views. The dirty bits are the state
 * the setter and the pass share.
 */
package app.binding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.notes.Note;

import com.squareup.picasso.Picasso;

import valdedex.saveit.R;

public class ItemDataBindingImpl extends ItemDataBinding {

    /**
     * Only iv_image is looked up by ID, into slot 9, which the constructor passes as imageView.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_image, 9);
    }
    
    
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final CardView mboundView5;


    public ItemDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indexes 0 to 9; slot 0 is the root container and slot 5 is the card.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sViewsWithIds));
    }
    private ItemDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.mboundView5 = (androidx.cardview.widget.CardView) bindings[5];
        this.mboundView5.setTag(null);
        this.Subtitle.setTag(null);
        this.actionView.setTag(null);
        this.dateText.setTag(null);
        this.extraText.setTag(null);
        this.timeText.setTag(null);
        this.secretImage.setTag(null);
        this.title.setTag(null);
        // Stores this binding on the root view under androidx.databinding.library.R.id.dataBinding.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            // Bit 0x2 lies within the 0x3 mask tested in executeBindings, so the first pass binds
            // the views before any note is set.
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
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setItem that arrives during this pass sets
        // the bits again and schedules a fresh pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field declarations
        java.lang.String itemLinkDescription = null;
        java.lang.String itemLinkTitle = null;
        java.lang.String itemMessage = null;
        java.lang.String itemDate = null;
        java.lang.String itemTitle = null;
        java.lang.String itemImageUrl = null;
        java.lang.String itemTime = null;
        Note item = mItem;
        boolean contentTypeIsText = false;
        boolean linkTitleIsEmpty = false;
        int cardVisibility = 0;
        int contentVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String contentType = null;

            // With a null item every string stays null, so contentType and itemLinkTitle are null
            // and both flags below stay false.
            if (item != null) {
                // read item.linkDescription
                itemLinkDescription = item.getLinkDescription();
                // read item.type
                contentType = item.getType();
                // read item.linkTitle
                itemLinkTitle = item.getLinkTitle();
                // read item.content
                itemMessage = item.getContent();
                // read item.date
                itemDate = item.getDate();
                // read item.title
                itemTitle = item.getTitle();
                // read item.linkImage
                itemImageUrl = item.getLinkImage();
                // read item.time
                itemTime = item.getTime();
            }

            // Only the exact, case-sensitive type "TEXT" counts as text; null or any other value
            // gives false.
            if (contentType != null) {
                contentTypeIsText = contentType.equals("TEXT");
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(contentTypeIsText) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // Only an empty string counts as an empty link title; a null title gives false, so the
            // card stays visible.
            if (itemLinkTitle != null) {
                linkTitleIsEmpty = itemLinkTitle.equals("");
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(linkTitleIsEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // the card is hidden when the item has an empty link title
            cardVisibility = linkTitleIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // the content shows for text items and for items without a link title
            boolean showContent = contentTypeIsText || linkTitleIsEmpty;
            if((dirtyFlags & 0x3L) != 0) {
                if(showContent) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            contentVisibility = showContent ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageView imageTarget = this.secretImage;
            // No load starts for a null or empty URL, and secretImage is then left as it was;
            // Picasso runs the load asynchronously with no callback.
            if (itemImageUrl != null && itemImageUrl.length() != 0) {
                Picasso.get().load(itemImageUrl).into(imageTarget, null);
            }
            this.mboundView5.setVisibility(cardVisibility);
            // Subtitle receives the date, dateText the link description and extraText the link
            // title.
            TextViewBindingAdapter.setText(this.Subtitle, itemDate);
            TextViewBindingAdapter.setText(this.actionView, itemMessage);
            this.actionView.setVisibility(contentVisibility);
            TextViewBindingAdapter.setText(this.dateText, itemLinkDescription);
            TextViewBindingAdapter.setText(this.extraText, itemLinkTitle);
            TextViewBindingAdapter.setText(this.timeText, itemTime);
            TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }

    @Override
    public void setItem(@Nullable Note Item) {
        this.mItem = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        synchronized(this) {
        }
        super.requestRebind();
    }

    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
