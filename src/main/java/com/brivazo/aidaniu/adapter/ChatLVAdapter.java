/*
 * Binds the chat message list for a ListView: each row is either an advisor message on the left
 * (type 1) or a user reply on the right (type 2). getView chooses which parts of the shared row
 * layout are visible from the row type, the talk type (1 single choice, 2 no choice, 3 multiple
 * choice) and whether the row is last or second to last. Only the last advisor row takes answers.
 * Choices and the sound toggle go to the registered OnItemClickListener. New advisor rows start a
 * worker thread that posts growing character ranges to mHandler, which colors the text on the
 * thread that created the adapter; flag, content, start, end and currentQuestionId are shared
 * between that thread and the UI.
 */
package com.brivazo.aidaniu.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.AnswerInfoBean;
import com.brivazo.aidaniu.bean.ChatItemBean;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.ui.activitys.TalkAdvisoryActivity;
import com.brivazo.aidaniu.ui.view.ListViewForScrollView;
import com.brivazo.aidaniu.utils.ButtonUtils;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.utils.TTSUtils;
import com.brivazo.aidaniu.utils.XToastUtils;

import java.util.List;
import java.util.UUID;

public class ChatLVAdapter extends BaseAdapter {
    /**
     * Index of the latest advisor row whose text animation was started. It only ever grows, so a
     * row must sit past it to be animated.
     */
    int lastContent = 0;
    /**
     * Summary of the checked multiple-choice answers, joined with line breaks for display;
     * stringBuilderSend holds the same answers joined with "##" for the listener. Both are shared
     * by every row and rebuilt from scratch before each use.
     */
    StringBuilder stringBuilderShow = null;
    StringBuilder stringBuilderSend = null;
    private Context mContext;
    private List<ChatItemBean> mDatas;
    /**
     * TextView the running color animation writes into. getView sets it, and mHandler reads it on
     * each step.
     */
    private TextView tv;
    private SpannableStringBuilder ssb;
    // 声音开关从保存的静音状态开始，这样静音后第一次点就是打开声音
    private boolean isScound = !TTSUtils.isMute;

    /**
     * Read once when the adapter is built, so a later change to the stored avatar shows only in a
     * new adapter.
     */
    private String headImaPhth = PreferencesUtils.getPreferenceString("headImg", "");

    public TextView getTv() {
        return tv;
    }

    public void setTv(TextView tv) {
        this.tv = tv;
    }

    public ChatLVAdapter(Context pContext, List<ChatItemBean> pLVDatas) {
        mDatas = pLVDatas;
        mContext = pContext;
    }

    /**
     * Only swaps the list reference. Callers still need notifyDataSetChanged for the ListView to
     * redraw.
     */
    public void setChatLVAdapter(List<ChatItemBean> pLVDatas) {//数据项改变
        mDatas = pLVDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so ids shift when rows are inserted before others.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ChatItemBean bean = mDatas.get(position);
        final ViewHolder viewHolder;
        // Views are found only for a freshly inflated row and kept in a ViewHolder tag; reused
        // rows take the holder back from the tag.
        if (view == null) {
            view = View.inflate(mContext, R.layout.msg_item, null);
            viewHolder = new ViewHolder();
            viewHolder.leftLayout = (LinearLayout) view.findViewById(R.id.left_layout);
            viewHolder.rightLayout = (RelativeLayout) view.findViewById(R.id.right_layout);
            viewHolder.leftMsg = (TextView) view.findViewById(R.id.left_msg);
            viewHolder.rightMsg = (TextView) view
                    .findViewById(R.id.right_msg);
            viewHolder.headLeft = (ImageView) view.findViewById(R.id.head_left);

            viewHolder.headRight = (ImageView) view.findViewById(R.id.head_right);
            viewHolder.lv_answer = (ListViewForScrollView) view.findViewById(R.id.lv_answer);
            viewHolder.lv_answer_more = (ListViewForScrollView) view.findViewById(R.id.lv_answer_more);
            viewHolder.dx_tv = (TextView) view.findViewById(R.id.dx_tv);
            viewHolder.tv_sound = (LinearLayout) view.findViewById(R.id.tv_sound);
            viewHolder.sound_iv = (ImageView) view.findViewById(R.id.sound_iv);
            viewHolder.ask_ly = (LinearLayout) view.findViewById(R.id.ask_ly);
            viewHolder.modify_ly = (LinearLayout) view.findViewById(R.id.modify_ly);
            // The confirm button is inflated separately and added as a footer of the
            // multiple-choice list. This happens once per row view, so btn_sure is shown only
            // while lv_answer_more itself is visible.
            View btn_my_course =
                    View.inflate(mContext, R.layout.btn_my_course, null);
            viewHolder.btn_sure = (Button) btn_my_course.findViewById(R.id.btn_sure_list);
            viewHolder.lv_answer_more.addFooterView(btn_my_course);
            view.setTag(viewHolder);

            LogUtil.e("headImaPhth = " + headImaPhth);
            // The user avatar is loaded only when a row view is first inflated, with rounded
            // corners and a fallback image on error. A reused view keeps the image it already has.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(15)).
                    error(R.mipmap.img_portail_ic);
            Glide.with(mContext).load(headImaPhth).apply(options).into(viewHolder.headRight);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
//1左，2右   通用布局
        if (bean.getType() == 1) {
            // Advisor row: the left side is shown, and the right side and the modify control are
            // hidden. The position rules further down may change this again.
            viewHolder.modify_ly.setVisibility(View.GONE);
            viewHolder.leftLayout.setVisibility(View.VISIBLE);
            viewHolder.headLeft.setVisibility(View.VISIBLE);
            viewHolder.rightLayout.setVisibility(View.GONE);
            viewHolder.headRight.setVisibility(View.GONE);
            //聊天内容
            viewHolder.leftMsg.setText(bean.getContent());
            // 标签记下本行显示的文字，变色只写进仍显示这段文字的 TextView（复用到别的行就不再写）
            viewHolder.leftMsg.setTag(bean.getContent());
            LogUtil.e(flag + "========================" + bean.getContent() + " ========= " + position + "===-------" + lastContent);
            //是否有要显示的动态字
            if (position > lastContent) {
                // A row index above lastContent starts the typing-color effect. For example, rows
                // 1, 2, 3 bound in order each animate once. Row 0 never does, because lastContent
                // starts at 0 and the test is strict. Rebinding an older row does not restart it.
                flag = true;
                end = 1;
                content = bean.getContent();
                LogUtil.e("content " + content + "    lastcontent = " + lastContent);
                setTv(viewHolder.leftMsg);
                // A fresh id makes any earlier animation thread exit its loop, because that thread
                // compares the id it was started with against currentQuestionId.
                currentQuestionId = UUID.randomUUID().toString();
                showTestKtv(currentQuestionId);
                lastContent = position;
            }
            // Options are shown only for talk types 1 and 3. With any other type, or with no
            // options, the answer area is hidden.
            if (bean.getOptions() != null && !bean.getOptions().isEmpty()) {//当选项列表不为空
                viewHolder.dx_tv.setVisibility(View.VISIBLE);
                viewHolder.ask_ly.setVisibility(View.VISIBLE);
                if (1 == bean.getTalkType()) {//只显示单选模式
                    viewHolder.lv_answer.setVisibility(View.VISIBLE);
                    viewHolder.lv_answer_more.setVisibility(View.GONE);
                    // A new adapter is made on every bind, so the list always reflects the row's
                    // current option beans.
                    QuestionListAdapter adapter = new QuestionListAdapter(mContext, bean.getListInfoBottom());
                    viewHolder.lv_answer.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    viewHolder.dx_tv.setText("您可以说出选项编号或内容，也可以直接点击该选项");
                    viewHolder.btn_sure.setVisibility(View.GONE);
                } else if (3 == bean.getTalkType()) {//只显示多选
                    viewHolder.lv_answer.setVisibility(View.GONE);
                    viewHolder.lv_answer_more.setVisibility(View.VISIBLE);
                    // Multiple choice uses the list whose footer holds the confirm button. The
                    // checked state lives in the option beans themselves, so it survives
                    // rebinding.
                    final BottomMultipleAdapter bottomMultipeAdapter = new BottomMultipleAdapter(mContext, bean.getListInfoBottom());
                    viewHolder.lv_answer_more.setAdapter(bottomMultipeAdapter);
                    bottomMultipeAdapter.notifyDataSetChanged();
                    //listView 事件
                    viewHolder.lv_answer_more.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            LogUtil.e("切换选中状态1 ---" + position + bean.getListInfoBottom().get(position).isCheck());
                            if (bean.getListInfoBottom().get(position).isCheck()) {
                                bean.getListInfoBottom().get(position).setCheck(false);
                            } else {
                                bean.getListInfoBottom().get(position).setCheck(true);
                            }

                            LogUtil.e("切换选中状态2 ---" + position + bean.getListInfoBottom().get(position).isCheck());

                            bottomMultipeAdapter.setItembcg(position, bean.getListInfoBottom());
                            bottomMultipeAdapter.notifyDataSetChanged();


                            // The summary is rebuilt from the options of the last row in the list,
                            // not from the row that was tapped. Only the last row is enabled for
                            // input further down.
                            stringBuilderSend = new StringBuilder();
                            stringBuilderShow = new StringBuilder();
                            viewHolder.lv_answer_more.setEnabled(true);
                            viewHolder.lv_answer.setVisibility(View.GONE);
                            // Example: options A, B, C with A and C checked give stringBuilderShow
                            // "A\nC" and stringBuilderSend "A##C". Any checked option also sets
                            // Global.Talk_ChatType to 0.
                            for (AnswerInfoBean checkBean : mDatas.get(mDatas.size() - 1).getListInfoBottom()) {
                                if (checkBean.isCheck()) {
                                    Global.Talk_ChatType = 0;
                                    LogUtil.e("一选择的项目是---" + checkBean.getQuestion());
                                    if (stringBuilderShow.length() != 0) {
                                        stringBuilderShow.append("\n" + checkBean.getQuestion());
                                        stringBuilderSend.append("##" + checkBean.getQuestion());
                                    } else {
                                        stringBuilderShow.append(checkBean.getQuestion());
                                        stringBuilderSend.append(checkBean.getQuestion());
                                    }

                                }
                            }
                            LogUtil.e(stringBuilderSend.toString() + "最终选项内容===" + stringBuilderShow.toString());
                            // With nothing checked, the button stays visible but disabled, with
                            // the grey background. One or more checks enable it with the main
                            // background.
                            if ("".equals(stringBuilderShow.toString()) && stringBuilderSend.length() == 0) {
                                viewHolder.btn_sure.setVisibility(View.VISIBLE);
                                viewHolder.btn_sure.setEnabled(false);
                                viewHolder.btn_sure.setBackgroundResource(R.mipmap.bg_btn_disable);
                            } else {
                                viewHolder.btn_sure.setVisibility(View.VISIBLE);
                                viewHolder.btn_sure.setEnabled(true);
                                viewHolder.btn_sure.setBackgroundResource(R.mipmap.bg_btn_main);
                            }

                        }
                    });
                    viewHolder.dx_tv.setText("请点击选择与您相符的情况（多选）");
                    viewHolder.btn_sure.setVisibility(View.VISIBLE);
                } else {
                    // An unknown talk type with options hides the whole answer area, including the
                    // confirm button.
                    viewHolder.ask_ly.setVisibility(View.GONE);
                    viewHolder.lv_answer_more.setVisibility(View.GONE);
                    viewHolder.lv_answer.setVisibility(View.GONE);
                    viewHolder.dx_tv.setVisibility(View.GONE);
                    viewHolder.btn_sure.setVisibility(View.GONE);
                }

            } else {
                viewHolder.ask_ly.setVisibility(View.GONE);
                viewHolder.lv_answer_more.setVisibility(View.GONE);
                viewHolder.lv_answer.setVisibility(View.GONE);
                viewHolder.dx_tv.setVisibility(View.GONE);

            }


        } else if (bean.getType() == 2) {
            // User row: every answer control is hidden, and only the right side with the avatar is
            // shown.
            viewHolder.btn_sure.setVisibility(View.GONE);
            viewHolder.lv_answer.setVisibility(View.GONE);
            viewHolder.lv_answer_more.setVisibility(View.GONE);
            viewHolder.dx_tv.setVisibility(View.GONE);
            viewHolder.ask_ly.setVisibility(View.GONE);
            viewHolder.rightLayout.setVisibility(View.VISIBLE);
            viewHolder.headRight.setVisibility(View.VISIBLE);
            viewHolder.leftLayout.setVisibility(View.GONE);
            viewHolder.headLeft.setVisibility(View.GONE);

            //用户 聊天内容
            String source = bean.getContent().replace("##", "\n");
            // Multiple answers sent joined by "##" are shown one per line. For example, "A##C"
            // shows as two lines.
            viewHolder.rightMsg.setText(source);
        }

        // The last row is the only one that can take input. An advisor row here gets the sound
        // toggle and enabled option lists. Any other last row hides all input.
        if (position == mDatas.size() - 1) {//最后一项
            if (1 == mDatas.get(mDatas.size() - 1).getType()) {
                viewHolder.modify_ly.setVisibility(View.GONE);//屏蔽修改
                viewHolder.tv_sound.setVisibility(View.VISIBLE);
                // The summary is recomputed on each bind of the last row, so the confirm button's
                // enabled state matches checks kept in the beans after a refresh.
                if (mDatas.get(mDatas.size() - 1).getTalkType() == 3) {
                    viewHolder.tv_sound.setVisibility(View.VISIBLE);
                    stringBuilderSend = new StringBuilder();
                    stringBuilderShow = new StringBuilder();
                    viewHolder.lv_answer_more.setEnabled(true);
                    viewHolder.lv_answer.setVisibility(View.GONE);
                    for (AnswerInfoBean answerBean : mDatas.get(mDatas.size() - 1).getListInfoBottom()) {
                        if (answerBean.isCheck()) {
                            Global.Talk_ChatType = 0;
                            LogUtil.e("一选择的项目是---" + answerBean.getQuestion());
                            if (stringBuilderShow.length() != 0) {
                                stringBuilderShow.append("\n" + answerBean.getQuestion());
                                stringBuilderSend.append("##" + answerBean.getQuestion());
                            } else {
                                stringBuilderShow.append(answerBean.getQuestion());
                                stringBuilderSend.append(answerBean.getQuestion());
                            }

                        }
                    }


                    LogUtil.e(stringBuilderSend.toString() + "最终选项内容===" + stringBuilderShow.toString());
                    if ("".equals(stringBuilderShow.toString()) && stringBuilderSend.length() == 0) {
                        viewHolder.btn_sure.setVisibility(View.VISIBLE);
                        viewHolder.btn_sure.setEnabled(false);
                        viewHolder.btn_sure.setBackgroundResource(R.mipmap.bg_btn_disable);
                    } else {
                        viewHolder.btn_sure.setVisibility(View.VISIBLE);
                        viewHolder.btn_sure.setEnabled(true);
                        viewHolder.btn_sure.setBackgroundResource(R.mipmap.bg_btn_main);
                    }


                } else if (mDatas.get(mDatas.size() - 1).getTalkType() == 1) {
                    // Single choice takes input only through lv_answer. Its click listener below
                    // checks the row position again before calling back.
                    viewHolder.lv_answer.setEnabled(true);
                    viewHolder.lv_answer_more.setEnabled(false);
                    viewHolder.btn_sure.setVisibility(View.GONE);
                } else {
                    viewHolder.lv_answer.setEnabled(false);
                    viewHolder.lv_answer_more.setEnabled(false);
                    viewHolder.btn_sure.setVisibility(View.GONE);
                }
                viewHolder.sound_iv.setVisibility(View.VISIBLE);
                // The speaker icon shows sound only while both the adapter's toggle and the global
                // mute flag allow it.
                if (isScound && !TTSUtils.isMute) {
                    viewHolder.sound_iv.setImageResource(R.mipmap.icon_sound);
                } else {
                    viewHolder.sound_iv.setImageResource(R.mipmap.icon_nosound);
                }
                // The report row makes its last four characters, range 13 to 17 of this
                // 17-character text, an underlined blue link that calls the activity's jumpToWeb.
                if (bean.getContent().equals("大牛已为您生成咨询意见书，立即查看")) {
                    SpannableString spannableString = new SpannableString("大牛已为您生成咨询意见书，立即查看");
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(true);
                            ds.setColor(Color.parseColor("#3385ff"));
                        }

                        @Override
                        public void onClick(View widget) {
                            TalkAdvisoryActivity.getInstance().jumpToWeb();
                        }
                    }, 13, 17, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // LinkMovementMethod is what lets a TextView pass taps on to a ClickableSpan.
                    viewHolder.leftMsg.setMovementMethod(LinkMovementMethod.getInstance());
                    viewHolder.leftMsg.setText(spannableString);
                    // The tag holds the spannable so that the color animation, which rebuilds its
                    // text from the tag, keeps the link.
                    viewHolder.leftMsg.setTag(spannableString);
                    // A fully transparent highlight removes the colored box that would otherwise
                    // flash when the link is tapped.
                    viewHolder.leftMsg.setHighlightColor(Color.parseColor("#00000000"));
                } else if (bean.getContent().equals("请稍等，正在生成咨询结果……")) {
                    // While the result is being generated, no prompt, options or modify control
                    // are shown.
                    viewHolder.dx_tv.setVisibility(View.GONE);
                    viewHolder.ask_ly.setVisibility(View.GONE);
                    viewHolder.modify_ly.setVisibility(View.GONE);
                }
            } else {
                // A last row that is not an advisor message, such as the user's own reply, shows
                // no sound control and no answer lists.
                viewHolder.sound_iv.setVisibility(View.GONE);
                viewHolder.tv_sound.setVisibility(View.GONE);
                viewHolder.lv_answer.setEnabled(false);
                viewHolder.lv_answer_more.setEnabled(false);
                viewHolder.btn_sure.setVisibility(View.GONE);
                viewHolder.lv_answer.setVisibility(View.GONE);
                viewHolder.lv_answer_more.setVisibility(View.GONE);
            }
        } else {
            // Earlier advisor rows keep their option list visible but disabled, so past answers
            // show without being changeable. Talk type 2 hides everything.
            if (mDatas.get(position).getType() == 1) {
                if (mDatas.get(position).getTalkType() == 3) {
                    viewHolder.ask_ly.setVisibility(View.VISIBLE);//选项部分弹出
                    viewHolder.tv_sound.setVisibility(View.GONE);
                    viewHolder.lv_answer.setVisibility(View.GONE);
                    viewHolder.lv_answer.setEnabled(false);
                    viewHolder.lv_answer_more.setEnabled(false);
                    viewHolder.btn_sure.setVisibility(View.GONE);
                    viewHolder.lv_answer_more.setVisibility(View.VISIBLE);
                } else if (mDatas.get(position).getTalkType() == 1) {
                    viewHolder.ask_ly.setVisibility(View.VISIBLE);//选项部分弹出
                    viewHolder.tv_sound.setVisibility(View.GONE);
                    viewHolder.lv_answer.setVisibility(View.VISIBLE);
                    viewHolder.lv_answer.setEnabled(false);
                    viewHolder.lv_answer_more.setEnabled(false);
                    viewHolder.lv_answer_more.setVisibility(View.GONE);
                    viewHolder.btn_sure.setVisibility(View.GONE);
                } else if (mDatas.get(position).getTalkType() == 2) {//屏蔽选择题
                    // Talk type 2 has no options the user can tap, so the whole answer area and
                    // the sound control are hidden.
                    LogUtil.i("没有用户可点击的选项。");
                    viewHolder.ask_ly.setVisibility(View.GONE);
                    viewHolder.modify_ly.setVisibility(View.GONE);
                    viewHolder.sound_iv.setVisibility(View.GONE);
                    viewHolder.tv_sound.setVisibility(View.GONE);
                    viewHolder.lv_answer.setEnabled(false);
                    viewHolder.lv_answer_more.setEnabled(false);
                    viewHolder.lv_answer.setVisibility(View.GONE);
                    viewHolder.lv_answer_more.setVisibility(View.GONE);
                    viewHolder.btn_sure.setVisibility(View.GONE);
                } else {
                    viewHolder.btn_sure.setVisibility(View.GONE);
                    viewHolder.lv_answer.setEnabled(false);
                    viewHolder.lv_answer_more.setEnabled(false);
                    viewHolder.lv_answer.setVisibility(View.GONE);
                    viewHolder.lv_answer_more.setVisibility(View.GONE);
                    viewHolder.tv_sound.setVisibility(View.GONE);
                    viewHolder.ask_ly.setVisibility(View.GONE);
                }
            } else {
                // Earlier user rows hide every optional control.
                viewHolder.ask_ly.setVisibility(View.GONE);
                viewHolder.modify_ly.setVisibility(View.GONE);
                viewHolder.sound_iv.setVisibility(View.GONE);
                viewHolder.tv_sound.setVisibility(View.GONE);
                viewHolder.lv_answer.setEnabled(false);
                viewHolder.lv_answer_more.setEnabled(false);
                viewHolder.lv_answer.setVisibility(View.GONE);
                viewHolder.lv_answer_more.setVisibility(View.GONE);
                viewHolder.btn_sure.setVisibility(View.GONE);
            }

        }
        //修改聊天记录 按钮
        if (position == mDatas.size() - 2) {//倒数第二项
            // The modify control appears only on the second-to-last row, and only once the list
            // holds more than 2 items. In a 2-item list, row 0 gets no modify control.
            if (2 < mDatas.size()) {//修改按钮
                viewHolder.modify_ly.setVisibility(View.VISIBLE);//开启修改按钮
            } else {
                viewHolder.modify_ly.setVisibility(View.GONE);
            }
            // This applies when the waiting message is second to last. It hides the prompt, the
            // options and the modify control.
            if (bean.getContent().equals("请稍等，正在生成咨询结果……")) {
                viewHolder.dx_tv.setVisibility(View.GONE);
                viewHolder.ask_ly.setVisibility(View.GONE);
                viewHolder.modify_ly.setVisibility(View.GONE);
            }
        } else {
            viewHolder.modify_ly.setVisibility(View.GONE);//屏蔽修改按钮
        }
        // Listeners are attached again on every bind, so they capture this bind's position and
        // holder. setOnItemClickListener must be called before any tap, since the callbacks use
        // the listener without a check.
        viewHolder.tv_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the adapter's toggle and the global TTSUtils.isMute together,
                // stores the mute state under "isMute" and reports the new sound state to the
                // listener.
                if (isScound) {
                    isScound = false;
                    viewHolder.sound_iv.setImageResource(R.mipmap.icon_nosound);
                    onItemClickListener.onItemSoundClick(false);
                    //关闭声音
                    PreferencesUtils.setPreferenceVioce("isMute", true);
                    TTSUtils.isMute = true;
                } else {
                    isScound = true;
                    viewHolder.sound_iv.setImageResource(R.mipmap.icon_sound);
                    onItemClickListener.onItemSoundClick(true);
                    //打开声音
                    PreferencesUtils.setPreferenceVioce("isMute", false);
                    TTSUtils.isMute = false;
                }
            }
        });


        viewHolder.lv_answer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // The tap is passed on only when this row is the last one and is a single-choice
                // advisor message. Taps on older rows are ignored.
                if (position == mDatas.size() - 1) {
                    if (1 == mDatas.get(mDatas.size() - 1).getType() && 1 == mDatas.get(mDatas.size() - 1).getTalkType()) {
                        //只接受单选
                        onItemClickListener.onItemClick(position1);
                        notifyDataSetChanged();
                    }
                }
            }
        });

        // Confirm sends the checked options of this row's bean. With nothing checked it only shows
        // a toast.
        viewHolder.btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击确认

                stringBuilderSend = new StringBuilder();
                stringBuilderShow = new StringBuilder();
                for (AnswerInfoBean answerBean : mDatas.get(position).getListInfoBottom()) {
                    if (answerBean.isCheck()) {
                        Global.Talk_ChatType = 0;
                        LogUtil.e("一选择的项目是---" + answerBean.getQuestion());
                        if (stringBuilderShow.length() != 0) {
                            stringBuilderShow.append("\n" + answerBean.getQuestion());
                            stringBuilderSend.append("##" + answerBean.getQuestion());
                        } else {
                            stringBuilderShow.append(answerBean.getQuestion());
                            stringBuilderSend.append(answerBean.getQuestion());
                        }

                    }
                }


                LogUtil.e(stringBuilderSend.toString() + "最终选项内容===" + stringBuilderShow.toString());
                if ("".equals(stringBuilderShow.toString()) && stringBuilderSend.length() == 0) {
                    XToastUtils.toast("请选择内容");

                } else {
                    // Speech is stopped, and the user's answer is added as a right-side row with
                    // the line-break summary, before the listener gets the "##"-joined text. The
                    // new row makes this advisor row no longer last.
                    TTSUtils.stop();
                    ChatItemBean chatBean = new ChatItemBean();
                    chatBean.setType(2);
                    chatBean.setContent(stringBuilderShow.toString());
                    chatBean.setAvatar(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher));
                    mDatas.add(chatBean);
                    setChatLVAdapter(mDatas);
                    notifyDataSetChanged();
                    onItemClickListener.onItemMordClick(stringBuilderSend.toString());
                    // The shared builders are cleared after sending, so a stale summary cannot be
                    // reused by the next bind.
                    stringBuilderShow.setLength(0);
                    stringBuilderSend.setLength(0);

                }

            }
        });
        // Passes this row's position to the listener, which decides what to edit.
        viewHolder.modify_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //回调修改该项
                onItemClickListener.onItemModify(position);
            }
        });
        return view;
    }

    /**
     * Cached child views of one msg_item row. btn_sure belongs to the footer view of
     * lv_answer_more, not to the row layout.
     */
    class ViewHolder {
        LinearLayout leftLayout;
        LinearLayout tv_sound;
        RelativeLayout rightLayout;
        TextView leftMsg;
        TextView rightMsg;

        ImageView headLeft;
        ImageView headRight;
        TextView dx_tv;
        ListViewForScrollView lv_answer;
        ListViewForScrollView lv_answer_more;
        ImageView sound_iv;
        Button btn_sure;
        LinearLayout ask_ly;
        LinearLayout modify_ly;
    }

    /**
     * Receives every user action from the rows. It is null until setOnItemClickListener is called.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        /**
         * Called with the index of the tapped option in the single-choice list.
         */
        void onItemClick(int position);

        /**
         * Called with the adapter position of the row whose modify control was tapped.
         */
        void onItemModify(int position);

        /**
         * Called with the checked options joined by "##", in option order.
         */
        void onItemMordClick(String choices);

        /**
         * Called with true when sound was switched on, false when switched off.
         */
        void onItemSoundClick(boolean soundOn);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {//选项栏自定义监听
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Text currently being animated, set by getView. mHandler also compares it with the target
     * TextView's tag.
     */
    private String content = "content";
    /**
     * Keeps the animation loop running. getView sets it to true, and the worker clears it after
     * the final step.
     */
    boolean flag = true;

    //聊天字体的变色
    public void showTestKtv(final String questionId) {
        LogUtil.e(content + "==============语音播报 颜色================" + flag + "    isMute=" + TTSUtils.isMute);
        // Nothing is animated while muted, so the text keeps its plain color.
        if (TTSUtils.isMute) {
            return;
        }
        // The animation runs on its own thread and only posts ranges to mHandler. Touching the
        // TextView is left to the handler's thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The loop ends when the last range has been sent, or when a newer row has
                // replaced currentQuestionId.
                while (flag && currentQuestionId.equals(questionId)) {
                    Bundle bundle = new Bundle();
                    try {
                        // Each step grows end by one. For example, with content "ABC" and end
                        // reset to 1: the first step gives end 2 and posts range 0 to 1. The next
                        // step gives end 3, which is not below the length, so it posts 0 to 3 and
                        // stops.
                        start = 0;
                        end += start + 1;
                        if (end < content.length()) {
                            bundle.putInt("start", start);
                            bundle.putInt("end", end - 1);
                            Message msg = mHandler.obtainMessage(1000, bundle);
                            mHandler.sendMessage(msg);
                        } else {
                            flag = false;
                            bundle.putInt("start", start);
                            bundle.putInt("end", content.length());
                            Message msg = mHandler.obtainMessage(1000, bundle);
                            mHandler.sendMessage(msg);
                        }
                        // Each step waits 220 ms, so a 20-character message takes about 4.4
                        // seconds to finish coloring.
                        Thread.sleep((long) (1.1 * 200));// 放慢播放速度
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        LogUtil.e("失败" + e.getMessage());
                    }
                }
            }
        }).start();

    }

    /**
     * Created with no Looper argument, so it delivers messages on the thread that built the
     * adapter, where the TextView can be changed. Only what 1000 does any work.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    break;
                case 1000:
                    if (ButtonUtils.isBlank(content)) {
                        break;
                    }
                    // The range comes from the worker's Bundle, so this local start and end shadow
                    // the fields the worker updates.
                    Bundle bundle = (Bundle) msg.obj;
                    int start = bundle.getInt("start");
                    int end = bundle.getInt("end");
                    // Skips a message whose end no longer fits, as when content was replaced by a
                    // shorter text after the message was sent, and one for a TextView that was
                    // reused for another row, whose tag then holds other text.
                    if (end > content.length() || !content.equals(String.valueOf(getTv().getTag()))) {
                        return;
                    }

                    // The span is rebuilt each time from the text the row was bound with (its tag,
                    // which keeps the link of the report row), so only the range from start to end
                    // is colored; nothing carries over from the previous message.
                    ssb = new SpannableStringBuilder((CharSequence) getTv().getTag());
                    ssb.setSpan(
                            new ForegroundColorSpan(mContext.getResources().getColor(R.color.hpplay_tx_title)),
                            start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    // 含“多选”时不显示末尾4个字符
                    if (String.valueOf(ssb).contains("多选")) {
                        getTv().setText(ssb.subSequence(0, ssb.length() - 4));
                    } else {
                        getTv().setText(ssb);
                    }
                    break;

                default:
                    break;
            }
            // The base handler runs after the switch for every message. The early return on a
            // skipped range bypasses it.
            super.handleMessage(msg);
        }

    };
    /**
     * Animation cursor shared with the worker thread: start is always reset to 0, and end counts
     * the colored characters plus one.
     */
    private int start = 0;
    private int end = 1;
    /**
     * Id of the current animation. Starts empty, so no worker exists before the first call to
     * showTestKtv.
     */
    private String currentQuestionId = "";
}
