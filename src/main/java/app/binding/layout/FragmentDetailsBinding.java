/*
 * Declares the view references and the Note item for the details screen, and leaves setItem to a
 * subclass that pushes the note onto the views. The constructor takes every view already looked up
 * and hands the root and local field count to ViewDataBinding.
 */
package app.binding.layout;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.notes.Note;

public abstract class FragmentDetailsBinding extends ViewDataBinding {

    @NonNull
    public final Button btnDecrypt;
    
    @NonNull
    public final EditText etSecretKey;

    @NonNull
    public final ImageView iconImage;
    
    @NonNull
    public final ImageView ivSecret;

    @NonNull
    public final LinearLayout linSecret;
    
    @NonNull
    public final ImageView secretImage;
    
    @NonNull
    public final TextView toolbarTitle;
    
    @NonNull
    public final TextView tvContent;
    
    @NonNull
    public final TextView tvDate;
    
    @NonNull
    public final TextView tvTime;
    
    /**
     * Last note given to setItem; it is null until set and may be set back to null.
     */
    public Note item;
    

    public FragmentDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnDecrypt, EditText etSecretKey, ImageView iconImage, ImageView ivSecret
        , LinearLayout linSecret, ImageView secretImage, TextView toolbarTitle, TextView tvContent
        , TextView tvDate, TextView tvTime
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDecrypt = btnDecrypt;
        this.etSecretKey = etSecretKey;
        this. iconImage = iconImage;
        this.ivSecret = ivSecret;
        this.linSecret = linSecret;
        this.secretImage = secretImage;
        this.toolbarTitle = toolbarTitle;
        this.tvContent = tvContent;
        this.tvDate = tvDate;
        this.tvTime = tvTime;
    }

    /**
     * Implementations store the note and schedule a rebind; null is accepted and leaves the bound
     * text views empty.
     */
    public abstract void setItem(@Nullable Note item);
}
