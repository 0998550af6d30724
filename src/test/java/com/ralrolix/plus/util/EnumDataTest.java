package com.ralrolix.plus.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnumDataTest {

    /** The second-hand house filter sends a type code; the list shows the code's name again. */
    @Test
    public void secondHandTypeNamesAndCodesRoundTrip() {
        for (String name : FilterDataSource.createPropertyItems()) {
            int code = EnumData.ConverterPropertyType(name);
            assertEquals("全部".equals(name) ? "不限" : name, EnumData.ConvertPropertyType(code));
        }
    }
}
