package com.ls.runao.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.ls.runao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetIpActivityTest {

    @Test
    public void octetOver255AndEmptyPortAreRefused() {
        SetIpActivity activity = Robolectric.buildActivity(SetIpActivity.class).setup().get();
        EditText ip1 = activity.findViewById(R.id.ip1);
        ip1.setText("256");
        assertEquals(activity.getString(R.string.hint_validate_ip), ShadowToast.getTextOfLatestToast());
        assertEquals("", ip1.getText().toString());

        ip1.setText("127");
        ((EditText) activity.findViewById(R.id.port)).setText("");
        activity.findViewById(R.id.btnSave).performClick();
        assertEquals(activity.getString(R.string.hint_number), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
