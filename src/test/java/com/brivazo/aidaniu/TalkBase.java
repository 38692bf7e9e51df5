/*
 * Shared helpers for the AI consultation tests. openFromTicker logs in with a fresh phone number,
 * starts the main activity and clicks the first clickable span in the scrolling question ticker.
 * It then waits for the talk activity's list to show at least two rows. The chat is read back
 * through the list adapter: each row is rendered with getView and turned into a string, with
 * left-side messages as their text and right-side user messages prefixed with 我:. Typing, option
 * taps and picker buttons drive the dialogue, and answerToOpinion walks the fixed question order
 * up to the generated opinion notice.
 */
package com.brivazo.aidaniu;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.activitys.TalkAdvisoryActivity;
import com.brivazo.aidaniu.ui.activitys.WebActivity;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.utils.TTSUtils;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AI 咨询测试的公共部分：登录后从首页滚动问题进入对话，读对话列表、输入、点选项、操作选择器 */
public abstract class TalkBase extends AppTest {
    /**
     * Exact question texts that waitAnswer compares against last(), so they must match the
     * displayed wording character for character.
     */
    static final String SIGNED = "您和用人单位签订书面劳动合同了吗？";
    static final String DATE = "请选择您入职的日期。";
    static final String MULTI = "用人单位存在下列哪些情况？（可多选）";
    static final String PLACE = "请选择用人单位所在地。";
    static final String REPORTED = "大牛已为您生成咨询意见书，立即查看";

    /**
     * Suffix of the phone number. Each openFromTicker takes the next value, so every consultation
     * runs under a new account, and tests recover the current one as phones - 1.
     */
    static int phones = 10;

    /**
     * Set by openFromTicker and read later by subclass helpers such as resumeFromCaseList.
     */
    static AdvisoryMainActivity main;

    static TalkAdvisoryActivity openFromTicker() {
        login("138000000" + phones++);
        main = start();
        final ViewGroup roll = main.findViewById(R.id.roll_tv);
        // The ticker fills asynchronously, so its spans are polled before the click.
        waitFor(() -> firstSpan(roll) != null);
        firstSpan(roll).onClick(roll);
        TalkAdvisoryActivity talk = next(TalkAdvisoryActivity.class);
        waitFor(() -> rows(talk) >= 2);
        return talk;
    }

    static ClickableSpan firstSpan(View v) {
        // Searches depth-first: a TextView with Spanned text returns its first ClickableSpan,
        // otherwise children are searched in order and the first hit wins. The result is null when
        // no span exists anywhere.
        if (v instanceof TextView && ((TextView) v).getText() instanceof Spanned) {
            Spanned s = (Spanned) ((TextView) v).getText();
            ClickableSpan[] spans = s.getSpans(0, s.length(), ClickableSpan.class);
            if (spans.length > 0) return spans[0];
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ClickableSpan c = firstSpan(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }

    static ListView list(TalkAdvisoryActivity talk) {
        return talk.findViewById(R.id.lv_content);
    }

    static int rows(TalkAdvisoryActivity talk) {
        ListView lv = list(talk);
        // Returns zero before the adapter is set, so polling can start before the list is filled.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    /** 第 i 行（负数从末尾数）按列表的方式画出来 */
    static View row(TalkAdvisoryActivity talk, int i) {
        ListView lv = list(talk);
        int n = rows(talk);
        // Negative indexes count from the end, so with 5 rows, -1 renders row 4. A fresh view is
        // made each time because no convertView is passed.
        return lv.getAdapter().getView(i < 0 ? n + i : i, null, lv);
    }

    static List<String> chat(TalkAdvisoryActivity talk) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(talk); i++) {
            TextView left = row(talk, i).findViewById(R.id.left_msg);
            TextView right = row(talk, i).findViewById(R.id.right_msg);
            // The visibility of left_layout decides the side; a right-hand row with text 签订了
            // becomes 我:签订了.
            out.add(row(talk, i).findViewById(R.id.left_layout).getVisibility() == View.VISIBLE
                    ? left.getText().toString() : "我:" + right.getText());
        }
        return out;
    }

    static String last(TalkAdvisoryActivity talk) {
        List<String> c = chat(talk);
        return c.isEmpty() ? "" : c.get(c.size() - 1);
    }

    /** 等到最后一句回答是 text（陈述句会自动继续，按回答长度等待） */
    static void waitAnswer(TalkAdvisoryActivity talk, String text) {
        // Allows at most 40 rounds of half a second of looper time, about 20 seconds; the final
        // assert then reports the last line actually shown.
        for (int i = 0; i < 40 && !text.equals(last(talk)); i++) {
            waitFor(() -> true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(text, last(talk));
    }

    static void type(TalkAdvisoryActivity talk, String text) {
        ((EditText) talk.findViewById(R.id.et_send_content)).setText(text);
        // Idles so text-change handling runs before the send button reads the field.
        shadowOf(Looper.getMainLooper()).idle();
        talk.findViewById(R.id.tv_bottom_send).performClick();
    }

    /** 弹出的选择器（日期/地址）上按某个按钮 */
    static void picker(String button) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Searches the whole dialog window for a Button with exactly that label.
        click(d.getWindow().getDecorView(), button);
    }

    static boolean click(View v, String text) {
        // Returns performClick's result, so a matching button without a click listener yields
        // false and the search moves on.
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) return v.performClick();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static void tapOption(TalkAdvisoryActivity talk, int listId, int index) {
        ListView options = row(talk, -1).findViewById(listId);
        // Clicks the option at index in the last row's option list; the view argument is null and
        // the id equals the position.
        options.performItemClick(null, index, index);
    }

    /** 打字回答到意见书生成 */
    static void answerToOpinion(TalkAdvisoryActivity talk) {
        // Each answer is typed only after its question is the last line, because each question
        // follows from the answer before it.
        waitAnswer(talk, SIGNED);
        type(talk, "签订了");
        waitAnswer(talk, DATE);
        type(talk, "2020-03-01");
        waitAnswer(talk, MULTI);
        type(talk, "拖欠工资");
        waitAnswer(talk, PLACE);
        type(talk, "广东省/深圳市/南山区");
        waitAnswer(talk, REPORTED);
    }
}
