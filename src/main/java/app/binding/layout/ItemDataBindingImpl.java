package app.binding.layout;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.notes.Note;

import com.squareup.picasso.PicassoProvider;

import e.l.d_2;

import f.d.b.b0;
import f.d.b.i_2;
import f.d.b.n_2;
import f.d.b.t;
import f.d.b.u;
import f.d.b.w;

import valdedex.saveit.R;

public class ItemDataBindingImpl extends ItemDataBinding {

    /**
     * Only iv_image is found by id, at slot 9 of the 10-entry bindings array.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_image, 9);
    }
    
    
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final CardView mboundView0;


    public ItemDataBindingImpl(@Nullable d_2 bindingComponent, @NonNull View root) {
        // 10 slots, indexes 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sViewsWithIds));
    }
    private ItemDataBindingImpl(d_2 bindingComponent, View root, Object[] bindings) {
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
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[5];
        this.mboundView0.setTag(null);
        this.Subtitle.setTag(null);
        this.actionView.setTag(null);
        this.dateText.setTag(null);
        this.extraText.setTag(null);
        this.timeText.setTag(null);
        this.secretImage.setTag(null);
        this.title.setTag(null);
        // Stores this binding on the root view under e.l.g.a.dataBinding.
        root.setTag(e.l.g.a.dataBinding, this);
        synchronized(this) {
            // Bit 0x2 lies inside the 0x3 mask, so the first pass runs even before setItem.
            dirtyFlags = 0x2L;
        }
        g();
    }

    // fills a new array with the root view and the views registered in viewsWithIds
    private static Object[] mapBindings(d_2 bindingComponent, View root, int numBindings, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        ViewDataBinding.e(bindingComponent, root, bindings, viewsWithIds, true);
        return bindings;
    }

    @Override
    public boolean c() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void a() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the lock, so a concurrent setItem keeps its 0x1 bit for
        // the next pass.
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
        // Read once, so every string comes from the same note.
        Note item = mItem;
        boolean contentTypeIsText = false;
        boolean linkTitleIsEmpty = false;
        int cardVisibility = 0;
        int contentVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String contentType = null;

            if (item != null) {
                // read item.linkDescription
                itemLinkDescription = item.getLinkDescription();
                // read item.contentType
                contentType = item.getContentType();
                // read item.linkTitle
                itemLinkTitle = item.getLinkTitle();
                // read item.content
                itemMessage = item.getContent();
                // read item.date
                itemDate = item.getDate();
                // read item.title
                itemTitle = item.getTitle();
                // read item.imageUrl
                itemImageUrl = item.getImageUrl();
                // read item.time
                itemTime = item.getTime();
            }

            // A null content type counts as not text.
            if (contentType != null) {
                // The match is exact and case-sensitive, so "text" is not treated as text.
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
            // A null link title counts as not empty, so the card stays visible and content
            // visibility depends only on the content type.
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
            // Example: a text item with link title "x" shows the card and the content. A non-text
            // item with link title "" hides the card and shows the content. A non-text item with
            // link title "x" shows the card and hides the content.
            contentVisibility = showContent ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageView imageTarget = this.secretImage;
            // A null or empty URL skips loading and leaves secretImage's current image untouched.
            if (itemImageUrl != null && itemImageUrl.length() != 0) {
                // creates the shared image loader on first use
                if (u.p == null) {
                    synchronized (u.class) {
                        // Rechecked inside the lock, so threads that pass the outer check together
                        // create only one instance.
                        if (u.p == null) {
                            if (PicassoProvider.e == null) {
                                // Throws if PicassoProvider.e has not been set before the first
                                // item with an image URL is bound.
                                throw new IllegalStateException("context == null");
                            }
                            Context context = PicassoProvider.e;
                            if (context == null) {
                                throw new IllegalArgumentException("Context must not be null.");
                            }
                            // Only the application context is passed to the shared instance, not
                            // the context of the caller.
                            Context applicationContext = context.getApplicationContext();
                            t downloader = new t(applicationContext);
                            n_2 cache = new n_2(applicationContext);
                            w executor = new w();
                            u.f_2 transformer = u.f_2.a;
                            b0 stats = new b0(cache);
                            i_2 dispatcher = new i_2(applicationContext, executor, u.o, downloader, cache, stats);
                            u.p = new u(applicationContext, dispatcher, cache, null, transformer, null, stats, null, false, false);
                        }
                    }
                }
                u.p.d(itemImageUrl).b(imageTarget, null);
            }
            this.mboundView0.setVisibility(cardVisibility);
            d.a.a.a.a.G0(this.Subtitle, itemDate);
            d.a.a.a.a.G0(this.actionView, itemMessage);
            this.actionView.setVisibility(contentVisibility);
            d.a.a.a.a.G0(this.dateText, itemLinkDescription);
            d.a.a.a.a.G0(this.extraText, itemLinkTitle);
            d.a.a.a.a.G0(this.timeText, itemTime);
            d.a.a.a.a.G0(this.title, itemTitle);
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
        super.g();
    }

    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
