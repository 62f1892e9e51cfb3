package com.ls.runao.ui.base;

import static com.ls.runao.TestSupport.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.interfaces.IPickerViewData;
import com.ls.runao.ui.login.SetIpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreatePickerTest {

    @Test
    public void pickedRowReachesListener() {
        SetIpActivity activity = Robolectric.buildActivity(SetIpActivity.class).setup().get();
        List<Account> accounts = Arrays.asList(new Account("0001"), new Account("0002"), new Account("0003"));
        final int[] picked = {-1};
        OptionsPickerView picker = activity.createPicker(accounts, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                picked[0] = options1;
            }
        });
        picker.setSelectOptions(1);
        picker.show();

        View content = activity.findViewById(android.R.id.content);
        NumberPicker wheel = find(content, NumberPicker.class, null);
        assertArrayEquals(new String[]{"0001", "0002", "0003"}, wheel.getDisplayedValues());
        assertEquals(1, wheel.getValue());
        wheel.setValue(2);
        find(content, TextView.class, "确定").performClick();

        assertEquals(2, picked[0]);
        assertFalse(picker.isShowing());
        assertNull(find(content, NumberPicker.class, null));
    }

    private static class Account implements IPickerViewData {
        private final String consNo;

        Account(String consNo) {
            this.consNo = consNo;
        }

        @Override
        public String getPickerViewText() {
            return consNo;
        }
    }
}
