/*
 * Opens the message list from the Mine tab's message icon and checks that the second message is
 * unread. It opens that message's detail from the tapped row and waits for the list to drop the
 * unread dot. Back on the Mine tab, the icon has to switch to the message drawable. The detail is
 * built from the intent the row tap started, and the list and the Mine tab update on their own, so
 * each check waits instead of asserting at once.
 */
package com.hd.kzs.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.hd.kzs.R;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.mine.messagedetail.MessageDetailActivity;
import com.hd.kzs.mine.messageprompt.view.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J3/J4: the message list from the Mine tab, a message's detail, and the read state it leaves behind. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest extends MineTestSupport {

    @Test
    public void readingAMessageMarksItReadInListAndMine() throws Exception {
        MainActivity main = openMine("13800000001");
        MessageActivity list = clickAndOpen(main, R.id.image_message, MessageActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getChildCount() == 2, 8000);
        // findViewByPosition returns the row bound to adapter position 1, whatever its place among
        // the laid-out children.
        View unread = rv.getLayoutManager().findViewByPosition(1);
        assertEquals("欢迎使用", ((android.widget.TextView) unread.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, unread.findViewById(R.id.iv_unReadCircle).getVisibility());

        tapRow(rv, 1);
        MessageDetailActivity detail = org.robolectric.Robolectric.buildActivity(MessageDetailActivity.class, awaitStart(8000)).setup().get();
        waitFor(() -> detail.findViewById(R.id.ll_message_detail).getVisibility() == View.VISIBLE, 8000);
        assertEquals("欢迎使用", text(detail, R.id.text_message_title));
        assertEquals("欢迎使用食堂订餐服务，预订三餐更方便。", text(detail, R.id.text_content));
        // The row is looked up again on every check, since the list may rebind it after the
        // message is read.
        waitFor(() -> rv.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_unReadCircle).getVisibility() != View.VISIBLE, 8000);

        click(list, R.id.framelayout_back);
        ImageView icon = main.findViewById(R.id.image_message);
        // getCreatedFromResId tells which resource the icon's drawable came from; it must become
        // R.drawable.message once the message has been read.
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.message, 8000);
    }
}
