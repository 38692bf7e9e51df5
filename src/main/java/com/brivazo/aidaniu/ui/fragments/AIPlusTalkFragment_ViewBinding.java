/*
 * Connects AIPlusTalkFragment to its layout. The constructor looks up fifteen views in the given
 * root, casts each one to its field type and assigns it. Four of them get click listeners that
 * call the fragment's handlers. Those four clickable views are also kept here so that unbind can
 * detach their listeners. unbind clears every field and listener and may be called only once; a
 * second call throws.
 */
package com.brivazo.aidaniu.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * 绑定 AIPlusTalkFragment（fragment_talk_aiplus）的十五个控件和四个点击方法；unbind() 只能调用一次。
 */
public class AIPlusTalkFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between the constructor and unbind; unbind uses null to detect a second call.
   */
  private AIPlusTalkFragment target;

  /**
   * Held only so that unbind can remove this view's listener; the fragment's own field is cleared
   * separately.
   */
  private View tvBottomSendView;

  private View emotionVoiceView;

  private View cancleIvView;

  private View leftMsgView;

  /**
   * source must be the root of the inflated layout. A missing id makes the lookup throw, and the
   * quoted text names the field and method in that error.
   */
  public AIPlusTalkFragment_ViewBinding(final AIPlusTalkFragment target, View source) {
    this.target = target;

    View view;
    target.all_layout = Utils.findRequiredViewAsType(source, R.id.all_layout, "field 'all_layout'", RelativeLayout.class);
    target.ll_all_bottom = Utils.findRequiredViewAsType(source, R.id.ll_all_bottom, "field 'll_all_bottom'", LinearLayout.class);
    // The view is found once and then cast, so the same view serves as both the field and the
    // click target.
    view = Utils.findRequiredView(source, R.id.emotion_voice, "field 'emotion_voice' and method 'onClickEmotionVoice'");
    target.emotion_voice = Utils.castView(view, R.id.emotion_voice, "field 'emotion_voice'", ImageView.class);
    emotionVoiceView = view;
    // The debouncing listener ignores further clicks until the main thread has come round again,
    // so a quick double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEmotionVoice();
      }
    });
    target.btn_talk = Utils.findRequiredViewAsType(source, R.id.btn_talk, "field 'btn_talk'", TextView.class);
    target.et_send_content = Utils.findRequiredViewAsType(source, R.id.et_send_content, "field 'et_send_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_bottom_send, "field 'tv_bottom_send' and method 'onClickTalkSend'");
    target.tv_bottom_send = Utils.castView(view, R.id.tv_bottom_send, "field 'tv_bottom_send'", TextView.class);
    tvBottomSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTalkSend();
      }
    });
    target.right_msg_layout = Utils.findRequiredViewAsType(source, R.id.right_msg_layout, "field 'right_msg_layout'", LinearLayout.class);
    target.right_msg = Utils.findRequiredViewAsType(source, R.id.right_msg, "field 'right_msg'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.headImg, "field 'headImg'", ImageView.class);
    // 点击机器人的话：内容是“查看咨询意见书”提示时打开意见书
    view = Utils.findRequiredView(source, R.id.leftMsg, "field 'leftMsg' and method 'setSeeProposal'");
    target.leftMsg = Utils.castView(view, R.id.leftMsg, "field 'leftMsg'", TextView.class);
    leftMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSeeProposal();
      }
    });
    target.ask_ly = Utils.findRequiredViewAsType(source, R.id.ask_ly, "field 'ask_ly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cancle_iv, "field 'cancle_iv' and method 'onCancleIv'");
    target.cancle_iv = Utils.castView(view, R.id.cancle_iv, "field 'cancle_iv'", ImageView.class);
    cancleIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancleIv();
      }
    });
    target.leftMsgOptions = Utils.findRequiredViewAsType(source, R.id.leftMsgOptions, "field 'leftMsgOptions'", TextView.class);
    target.rl_voice = Utils.findRequiredViewAsType(source, R.id.rl_voice, "field 'rl_voice'", RelativeLayout.class);
    // The SVGA view is looked up and cast just like the standard widgets.
    target.svg_wave = Utils.findRequiredViewAsType(source, R.id.svg_wave, "field 'svg_wave'", SVGAImageView.class);
  }

  @Override
  public void unbind() {
    AIPlusTalkFragment target = this.target;
    // Throwing here makes a second unbind fail at once instead of calling methods on views that
    // have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this instance counts as unbound even if a later step fails.
    this.target = null;

    // Nulling the fields lets the fragment outlive its view without keeping it in memory.
    target.all_layout = null;
    target.ll_all_bottom = null;
    target.emotion_voice = null;
    target.btn_talk = null;
    target.et_send_content = null;
    target.tv_bottom_send = null;
    target.right_msg_layout = null;
    target.right_msg = null;
    target.headImg = null;
    target.leftMsg = null;
    target.ask_ly = null;
    target.cancle_iv = null;
    target.leftMsgOptions = null;
    target.rl_voice = null;
    target.svg_wave = null;

    // Listeners are removed before the references are dropped, so the views can no longer call
    // into the fragment.
    emotionVoiceView.setOnClickListener(null);
    emotionVoiceView = null;
    tvBottomSendView.setOnClickListener(null);
    tvBottomSendView = null;
    leftMsgView.setOnClickListener(null);
    leftMsgView = null;
    cancleIvView.setOnClickListener(null);
    cancleIvView = null;
  }
}
