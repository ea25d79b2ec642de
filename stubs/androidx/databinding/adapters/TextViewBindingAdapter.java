// Stand-in for databinding-adapters' TextViewBindingAdapter (not served): sets the text unless it is unchanged.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        // Compares characters only, so a Spanned text with new spans but the same characters is
        // not set; the library sets it.
        if (text == null ? oldText.length() == 0 : TextUtils.equals(text, oldText)) {
            return;
        }
        view.setText(text);
    }
}
