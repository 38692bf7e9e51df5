/*
 * Drives the AI consultation chat end to end: each test opens it from the home-page ticker,
 * answers the scripted questions (signed contract, date, multiple choice, place) by typing, voice,
 * option taps or pickers, and then checks the chat rows, toasts and Global fields the activity
 * sets, such as CaseId_Talk and byVoice. The server and the navigation helpers come from TalkBase.
 * The two static helpers read view state: coloured tells whether read-aloud highlighting has
 * begun, and wheels gathers every picker value under a view.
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

import com.brivazo.aidaniu.adapter.ChatLVAdapter;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.http.BuildApi;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.activitys.TalkAdvisoryActivity;
import com.brivazo.aidaniu.ui.activitys.WebActivity;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.utils.TTSUtils;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AI 咨询：从首页滚动问题进入对话，输入、语音、选项、日期地址、返回、朗读静音、意见书（第 7 步） */
public class TalkTest extends TalkBase {

    @Test
    public void tickerStartsCaseAndStatementContinuesByItself() {
        TalkAdvisoryActivity talk = openFromTicker();
        assertTrue(Global.CaseId_Talk > 0);
        assertEquals("我:公司拖欠工资怎么办", chat(talk).get(0));
        assertEquals("您好，我是大牛AI律师，接下来我会问您几个问题，帮您分析劳动纠纷。", chat(talk).get(1));
        assertEquals("公司拖欠工资怎么办", ((com.xuexiang.xui.widget.actionbar.TitleBar) talk.findViewById(R.id.titlebar)).getCenterText().getText().toString());
        // SIGNED arrives with no user input, which is the part of the flow that continues by
        // itself.
        waitAnswer(talk, SIGNED);
        assertEquals(View.VISIBLE, row(talk, -1).findViewById(R.id.lv_answer).getVisibility());
    }

    @Test
    public void typingSendsAndEmptyIsRefused() {
        TalkAdvisoryActivity talk = openFromTicker();
        waitAnswer(talk, SIGNED);
        // Empty input is refused with a toast before the conversation moves on.
        type(talk, "");
        assertEquals("输入内容为空", ShadowToast.getTextOfLatestToast());
        // 连不上服务端时告诉用户
        System.setProperty(BuildApi.SERVER_PROPERTY, "http://127.0.0.1:1");
        try {
            type(talk, "签订了");
            waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("服务端数据异常"));
        } finally {
            System.setProperty(BuildApi.SERVER_PROPERTY, server.url());
        }
        // An answer that matches no option gets the not-understood toast, and the same SIGNED
        // question is asked again.
        type(talk, "不知道");
        waitFor(() -> "抱歉，大牛没听明白，请从选项中选择".equals(ShadowToast.getTextOfLatestToast()));
        waitAnswer(talk, SIGNED);
        type(talk, "没有签订");
        assertEquals("我:没有签订", chat(talk).get(chat(talk).size() - 1));
        waitAnswer(talk, DATE);
    }

    @Test
    public void pushToTalkSendsWhatWasHeard() {
        // Microphone access is granted before the chat opens, because the push-to-talk flow
        // records audio.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TalkAdvisoryActivity talk = openFromTicker();
        waitAnswer(talk, SIGNED);
        View button = talk.findViewById(R.id.btn_talk);
        // The down event switches the caption to its release text. The phrase is heard while the
        // button is held, and the main looper is drained so the result is handled before the up
        // event sends it.
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("松开结束", ((TextView) button).getText().toString());
        SpeechRecognizer.hear("第二个");
        shadowOf(Looper.getMainLooper()).idle();
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        waitAnswer(talk, DATE);
        // The spoken ordinal arrives in the chat as the numeric form, and Global.byVoice becomes 1
        // to record that the answer came by voice.
        assertTrue(chat(talk).contains("我:第2个"));
        assertEquals(1, Global.byVoice);
    }

    @Test
    public void singleAndMultipleChoiceFromOptions() {
        TalkAdvisoryActivity talk = openFromTicker();
        waitAnswer(talk, SIGNED);
        // Tapping option 0 of the single-choice list answers at once with that option's text.
        tapOption(talk, R.id.lv_answer, 0);
        assertTrue(chat(talk).contains("我:签订了"));
        waitAnswer(talk, DATE);
        // The date question also accepts typed text in yyyy-MM-dd form.
        type(talk, "2020-03-01");
        waitAnswer(talk, MULTI);
        // In multiple choice, options 0 and 2 are only sent when the confirm button is pressed,
        // and the chosen labels are joined by a newline into a single user line.
        tapOption(talk, R.id.lv_answer_more, 0);
        tapOption(talk, R.id.lv_answer_more, 2);
        row(talk, -1).findViewById(R.id.btn_sure_list).performClick();
        assertEquals("我:拖欠工资\n违法解除劳动合同", chat(talk).get(chat(talk).size() - 1));
        waitAnswer(talk, PLACE);
    }

    @Test
    public void dateAndAddressPickersAnswer() {
        TalkAdvisoryActivity talk = openFromTicker();
        waitAnswer(talk, SIGNED);
        type(talk, "签订了");
        waitAnswer(talk, DATE);
        assertEquals(View.VISIBLE, talk.findViewById(R.id.rl_selector).getVisibility());
        // Two seconds on the main clock let the picker dialog come up before its buttons are
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 只能用选择器回答时，第一个选择器也能返回上一步
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上一步"));
        waitAnswer(talk, SIGNED);
        type(talk, "签订了");
        waitAnswer(talk, DATE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        picker("确定");
        long end = System.currentTimeMillis() + 1500; // 日期在 1 秒后由计时器线程发出
        waitFor(() -> System.currentTimeMillis() > end);
        waitAnswer(talk, MULTI);
        // rows-2 is the user's date line, because the MULTI question has already been added after
        // it.
        assertTrue(chat(talk).get(rows(talk) - 2).matches("我:\\d{4}-\\d{2}-\\d{2}"));
        type(talk, "拖欠工资");
        waitAnswer(talk, PLACE);
        // The place picker must offer the province and district checked here. Confirming gives one
        // line of province, city and district joined by slashes.
        assertTrue(wheels(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(Arrays.asList("北京市", "朝阳区")));
        picker("确定");
        waitFor(() -> chat(talk).contains("我:北京市/北京市/朝阳区"));
    }

    @Test
    public void stepBackWithdrawsTheLastAnswer() {
        TalkAdvisoryActivity talk = openFromTicker();
        waitAnswer(talk, SIGNED);
        type(talk, "签订了");
        waitAnswer(talk, DATE);
        // n is counted while DATE is showing. Tapping modify on the second-to-last row (the user's
        // answer) removes one row and brings SIGNED back.
        int n = rows(talk);
        row(talk, -2).findViewById(R.id.modify_ly).performClick();
        assertEquals(n - 1, rows(talk));
        waitAnswer(talk, SIGNED);
    }

    @Test
    public void answersAreHighlightedAndSoundCanBeMuted() {
        TalkAdvisoryActivity talk = openFromTicker();
        waitAnswer(talk, SIGNED);
        ChatLVAdapter adapter = (ChatLVAdapter) list(talk).getAdapter();
        // getTv is the text view being highlighted. Waiting for a ForegroundColorSpan on it shows
        // that highlighting has started.
        waitFor(() -> coloured(adapter.getTv()));
        //正在变色的那一行的视图被复用去显示第 2 行：变色不再写进去
        View reused = adapter.getTv();
        while (reused.getParent() instanceof View && !(reused.getParent() instanceof ListView)) reused = (View) reused.getParent();
        // The loop climbs to the row root just under the ListView so that getView gets it as
        // convertView. A second later, row 1 must still show exactly its own chat text.
        TextView shown = adapter.getView(1, reused, list(talk)).findViewById(R.id.left_msg);
        long later = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > later);
        assertEquals(chat(talk).get(1), shown.getText().toString());
        View last = row(talk, -1);
        // The sound toggle on the last row sets both the in-memory flag and the stored isMute
        // preference.
        last.findViewById(R.id.tv_sound).performClick();
        assertTrue(TTSUtils.isMute);
        assertTrue(PreferencesUtils.getPreferenceVoice("isMute", false));
        long end = System.currentTimeMillis() + 4500;
        waitFor(() -> System.currentTimeMillis() > end);
        type(talk, "签订了");
        waitAnswer(talk, DATE);
        // While muted, the new question's text view gets no span.
        assertFalse(adapter.getTv().getText() instanceof Spanned);
        // A second tap on the toggle turns sound back on.
        row(talk, -1).findViewById(R.id.tv_sound).performClick();
        assertFalse(TTSUtils.isMute);
    }

    @Test
    public void reportingEndsInTheOpinionPage() {
        TalkAdvisoryActivity talk = openFromTicker();
        answerToOpinion(talk);
        //意见书那一行变色时，“立即查看”仍是链接
        ChatLVAdapter adapter = (ChatLVAdapter) list(talk).getAdapter();
        waitFor(() -> coloured(adapter.getTv()));
        assertTrue(firstSpan(adapter.getTv()) != null);
        // When the opinion is ready the bottom input area is hidden, and pdfUrl ends with the case
        // id plus .pdf; for example, case 42 gives a URL ending in 42.pdf.
        assertEquals(View.GONE, talk.findViewById(R.id.ll_all_bottom).getVisibility());
        assertTrue(Global.pdfUrl.endsWith(Global.CaseId_Talk + ".pdf"));
        // Four seconds on the main clock pass, and then WebActivity must be the next activity
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        next(WebActivity.class);
    }

    /** 文字已开始变色 */
    static boolean coloured(TextView tv) {
        // Only the span at position 0 is checked, so highlighting counts once it covers the first
        // character. Plain String text fails the instanceof test.
        return tv.getText() instanceof Spanned && ((Spanned) tv.getText()).getSpans(0, 1, ForegroundColorSpan.class).length > 0;
    }

    /** 选择器各列的全部选项 */
    static List<String> wheels(View v) {
        // Walks the view tree depth first. Each NumberPicker adds its displayed values in order,
        // and other leaf views add nothing.
        List<String> out = new ArrayList<>();
        if (v instanceof android.widget.NumberPicker) {
            out.addAll(Arrays.asList(((android.widget.NumberPicker) v).getDisplayedValues()));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(wheels(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
