package com.ralrolix.plus.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class PropertyColorTest {

    private static int badge(String type, TextView view) {
        PropertyColor.setColor(type, view);
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * The type badge of the project lists: a type gets the same badge whether the server sends its
     * name or the new-house code the filters send for that name; an unknown type reads 不限.
     */
    @Test
    public void typeBadgeIsTheSameForANameAndItsCode() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        for (String name : FilterDataSource.createPropertyItems()) {
            view.setText(name);
            int byName = badge(name, view);
            int byCode = badge(String.valueOf(EnumData.ConvertPropertyType(name)), view);
            assertEquals(name, byName, byCode);
        }
        view.setText("商铺");
        assertEquals(R.drawable.shangpu, badge("30", view));
        assertEquals("商铺", view.getText().toString());
        assertEquals(R.drawable.bg_fytype, badge("别墅", view));
        assertEquals("不限", view.getText().toString());
    }
}
