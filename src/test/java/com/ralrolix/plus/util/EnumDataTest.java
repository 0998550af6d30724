package com.ralrolix.plus.util;

import static org.junit.Assert.assertEquals;

import com.ralrolix.plus.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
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
