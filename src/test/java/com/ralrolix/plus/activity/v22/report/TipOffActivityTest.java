/*
 * Checks the report form's validation for a house. A type must be chosen, then an explanation
 * entered. The explanation is capped at 500 characters, with a counter beside it.
 */
package com.ralrolix.plus.activity.v22.report;

import static com.ralrolix.plus.AppFlows.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Collections;

/** What a report of a listing must hold before it is sent. */
@RunWith(AppTestRunner.class)
public class TipOffActivityTest {

    @Test
    public void aReportNeedsATypeAndAnExplanationOfAtMost500Characters() {
        Activity main = login(PHONE, PASSWORD);
        TipOffActivity.startTo(main, TipOffActivity.TYPE_HOSUE, 2001);
        TipOffActivity tipOff = next(main);
        tipOff.findViewById(R.id.btn_update).performClick();
        assertEquals("请选择举报类型", toast());

        // The type popup may not show on the first click, so the click is repeated inside waitFor
        // until a visible popup exists.
        waitFor(() -> {
            tipOff.findViewById(R.id.type_tv).performClick();
            return popup() != null && popup().isShowing();
        });
        idle(100);
        // Confirming the popup without changing its selection is enough to set a type, because the
        // next toast moves on to the explanation.
        popup().getContentView().findViewById(R.id.btn_update).performClick();
        tipOff.findViewById(R.id.btn_update).performClick();
        assertEquals("请输入举报说明", toast());

        EditText text = tipOff.findViewById(R.id.editText);
        // 520 characters are set but only 500 are kept, and the counter reads 500/500.
        text.setText(String.join("", Collections.nCopies(520, "假")));
        assertEquals(500, text.getText().length());
        assertEquals("500/500", text(tipOff, R.id.tip_tv));
    }
}
