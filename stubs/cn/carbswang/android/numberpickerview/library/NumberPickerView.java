/*
 * Stand-in for NumberPickerView (not served in a fitting form): Android's NumberPicker over a list
 * of shown values.
 */
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class NumberPickerView extends NumberPicker {

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refreshByNewDisplayedValues(String[] values) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, values.length - 1));
        setDisplayedValues(values);
        setValue(0);
    }

    public String getContentByCurrValue() {
        String[] values = getDisplayedValues();
        return values == null ? String.valueOf(getValue()) : values[getValue() - getMinValue()];
    }
}
