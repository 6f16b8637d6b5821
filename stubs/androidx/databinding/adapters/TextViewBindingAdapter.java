// Stand-in for the AndroidX data binding runtime, written for this project; not the real library.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

public class TextViewBindingAdapter {

    /** Sets the text unless it is already equal (null and "" count as equal). */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        CharSequence next = text == null ? "" : text;
        CharSequence current = old == null ? "" : old;
        boolean same = next instanceof Spanned
                ? next.equals(current)
                : next.toString().contentEquals(current);
        if (!same) {
            view.setText(text);
        }
    }
}
