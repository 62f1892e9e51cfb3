package com.contrarywind.interfaces;

/**
 * Stand-in for Android-PickerView's item interface (com.contrarywind:wheelview), which no
 * registry here serves: a picker shows getPickerViewText() for items that implement it.
 */
public interface IPickerViewData {

    String getPickerViewText();

    default String getPickerViewDisplayText() {
        return getPickerViewText();
    }
}
