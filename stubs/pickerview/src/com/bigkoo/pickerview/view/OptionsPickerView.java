/*
 * Builds its one to three columns from platform NumberPicker wheels through
 * BasePickerView.addWheel, so before Android 10 they keep the platform's text colour and size
 * rather than those set on the builder, unlike the library's own wheels, which draw them on every
 * version.
 */
package com.bigkoo.pickerview.view;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview): one to three linked
 * wheels (the second lists options2.get(first pick), the third options3.get(first).get(second)).
 * Items show getPickerViewText() when they are IPickerViewData, else toString(). Confirm hands the
 * picked indices to the OnOptionsSelectListener.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final LinearLayout wheelRow;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final int[] selected = new int[3];
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        addTitleBar();
        wheelRow = new LinearLayout(context);
        contentContainer.addView(wheelRow);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
        wheelRow.removeAllViews();
        int columns = options3 != null ? 3 : options2 != null ? 2 : 1;
        for (int i = 0; i < 3; i++) {
            selected[i] = 0;
            wheels[i] = i < columns ? addWheel(wheelRow) : null;
            if (wheels[i] != null) {
                final int column = i;
                wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        selected[column] = newVal;
                        // A new pick in one column starts the columns after it from their top.
                        for (int j = column + 1; j < 3; j++) {
                            selected[j] = 0;
                        }
                        refresh();
                    }
                });
            }
        }
        refresh();
    }

    public void setSelectOptions(int option1) {
        selected[0] = option1;
        selected[1] = 0;
        selected[2] = 0;
        refresh();
    }

    private void refresh() {
        fill(0, options1);
        fill(1, at(options2, selected[0]));
        fill(2, at(at(options3, selected[0]), selected[1]));
    }

    private void fill(int column, List<?> items) {
        if (wheels[column] == null) {
            return;
        }
        int size = items == null ? 0 : items.size();
        selected[column] = Math.max(0, Math.min(selected[column], size - 1));
        String[] texts = new String[size];
        for (int i = 0; i < size; i++) {
            Object item = items.get(i);
            String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item);
            texts[i] = text == null ? "" : text;
        }
        fillWheel(wheels[column], texts, selected[column]);
    }

    private static <E> E at(List<E> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** Hands the wheels' current indices to the OnOptionsSelectListener. */
    public void returnData() {
        for (int i = 0; i < 3; i++) {
            if (wheels[i] != null) {
                selected[i] = wheels[i].getValue();
            }
        }
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2], clickView);
        }
    }
}
