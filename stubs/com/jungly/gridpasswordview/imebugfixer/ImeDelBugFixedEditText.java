// Stand-in for gridpasswordview's ImeDelBugFixedEditText (com.jungly.gridpasswordview.imebugfixer): the
// EditText that takes the keyboard input of a GridPasswordView.
package com.jungly.gridpasswordview.imebugfixer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Adds nothing to EditText, unlike the library's class, which intercepts the IME delete key.
 */
public class ImeDelBugFixedEditText extends EditText {

    public ImeDelBugFixedEditText(Context context) {
        super(context);
    }

    public ImeDelBugFixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
