/*
 * Exercises three RalrolixUtil helpers: the follow-up text rule, an input filter that rejects
 * emoji, and the team contact sheet. Toast text is read through AppFlows.toast. The sheet test
 * builds a real activity so a PopupWindow can be shown over its decor view. It then drives the
 * sheet's closing animation by advancing the main looper's clock.
 */
package com.ralrolix.plus.util;

import static com.ralrolix.plus.AppFlows.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.been.ConnectBeen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class RalrolixUtilTest {

    /** The rule every follow-up and return-visit screen checks before saving. */
    @Test
    public void followUpTextNeedsMoreThanEightChineseCharacters() {
        // Nine Chinese characters pass, and the eight in the next line fail, so the count must be
        // above eight.
        assertTrue(RalrolixUtil.isMatchRules("带客户看了三套房子"));
        assertFalse(RalrolixUtil.isMatchRules("客户看了三套房子"));
        assertEquals("跟进内容必须包含中文且中文必须大于8字", toast());
        // Latin letters, digits, spaces and punctuation add nothing to the count; this still holds
        // only eight Chinese characters.
        assertFalse(RalrolixUtil.isMatchRules("Tel 13900000001 客户看了三套房子!"));
    }

    /** The follow-up text fields drop whatever is typed or pasted together with an emoji. */
    @Test
    public void textWithAnEmojiIsDropped() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{RalrolixUtil.getInputFilter()});
        // The emoji is a surrogate pair, and the whole text is refused, not just the emoji, so the
        // field stays empty.
        field.setText("客户很满意\uD83D\uDE00");
        assertEquals("", field.getText().toString());
        // A single non-surrogate symbol is refused too, so the filter does not only look at
        // surrogate pairs.
        field.setText("客户很满意☀");
        assertEquals("", field.getText().toString());
        // The full-width Chinese comma is accepted.
        field.setText("客户很满意，明天再约");
        assertEquals("客户很满意，明天再约", field.getText().toString());
    }

    /** The project team sheet of the report and viewing screens: phones first, then the others. */
    @Test
    public void contactSheetListsTheTeamOrSaysThereIsNone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        // Joining an empty string and null gives the sheet nothing to list, so it toasts and no
        // popup window is created.
        RalrolixUtil.showActionSheetDialog(activity, RalrolixUtil.joinList("", null), decor, null);
        assertEquals("未维护案场人员信息", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // Entries are name&phone, separated by commas. The second argument's entries come after
        // the first's, as the order checked below shows.
        List<ConnectBeen> team = RalrolixUtil.joinList("张三&13900000001,李四&13900000002", "王五&13900000003");
        View list = new View(activity);
        activity.setContentView(list);
        RalrolixUtil.showActionSheetDialog(activity, team, decor, list);
        // Showing the sheet posts work to the main looper, so it is idled before the popup is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        // While the sheet is open, the view passed as the last argument gets a foreground shade.
        assertNotNull(list.getForeground());
        RecyclerView rows = sheet.getContentView().findViewById(R.id.recycler_ac_contact);
        assertEquals(3, rows.getAdapter().getItemCount());
        List<String> names = new ArrayList<>();
        for (ConnectBeen contact : team) {
            names.add(contact.getName() + contact.getPhone());
        }
        assertEquals(List.of("张三13900000001", "李四13900000002", "王五13900000003"), names);

        // The sheet slides out before it closes, and the list behind it is no longer shaded.
        sheet.dismiss();
        // The sheet still shows right after dismiss because the slide-out runs first. One second
        // of looper time lets it finish and clears the shade.
        assertTrue(sheet.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(sheet.isShowing());
        assertNull(list.getForeground());
    }
}
