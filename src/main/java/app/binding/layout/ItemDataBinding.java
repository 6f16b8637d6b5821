/*
 * Declares the views of one list item and the Note it shows, and leaves setItem to the
 * implementation that copies the note onto them. The constructor receives each view already found
 * and passes the root and local field count to ViewDataBinding.
 */
package app.binding.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.notes.Note;

public abstract class ItemDataBinding extends ViewDataBinding {

    @NonNull
    public final TextView Subtitle;
    
    @NonNull
    public final TextView actionView;
    
    @NonNull
    public final TextView dateText;
    
    @NonNull
    public final TextView extraText;

    @NonNull
    public final ImageView imageView;
    
    @NonNull
    public final ImageView secretImage;
    
    @NonNull
    public final TextView timeText;
    
    @NonNull
    public final TextView title;
    
    /**
     * Note that is currently bound; executeBindings reads it on each pass, and it is null until
     * setItem is called.
     */
    public Note mItem;

    public ItemDataBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView, ImageView secretImage, TextView Subtitle, TextView actionView
        , TextView dateText, TextView extraText, TextView timeText, TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.secretImage = secretImage;
        this.Subtitle = Subtitle;
        this.actionView = actionView;
        this.dateText = dateText;
        this.extraText = extraText;
        this.timeText = timeText;
        this.title = title;
    }

    /**
     * Null is accepted and binds empty text.
     */
    public abstract void setItem(@Nullable Note item);
}
