/*
 * Connects an AskAndAnswerCommonActivity to the views of its layout and later disconnects it. The
 * constructor finds each required view by id under the source view, casts it to the declared
 * widget type and assigns it to a field on the target. For the three clickable views it also
 * stores the raw view in this binding and attaches a DebouncingOnClickListener that forwards to an
 * activity method. unbind clears the target fields and those listeners, and it can run only once
 * per binding.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class AskAndAnswerCommonActivity_ViewBinding implements Unbinder {
  private AskAndAnswerCommonActivity target;

  private View tvBottomSendClick;

  private View emotionVoiceClick;

  private View tvReConnectNetClick;

  public AskAndAnswerCommonActivity_ViewBinding(AskAndAnswerCommonActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window; setContentView must already have run or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public AskAndAnswerCommonActivity_ViewBinding(final AskAndAnswerCommonActivity target,
      View source) {
    this.target = target;

    View view;
    target.userText = Utils.findRequiredViewAsType(source, R.id.user_text, "field 'userText'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.similarList = Utils.findRequiredViewAsType(source, R.id.similar_list, "field 'similarList'", RecyclerView.class);
    target.scrlllview = Utils.findRequiredViewAsType(source, R.id.scrlllview, "field 'scrlllview'", ScrollView.class);
    // The description names both the field and the handler method, so a lookup error for this id
    // reports both uses of the view.
    view = Utils.findRequiredView(source, R.id.tv_bottom_send, "field 'tv_bottom_send' and method 'onClickTalkSend'");
    target.tv_bottom_send = Utils.castView(view, R.id.tv_bottom_send, "field 'tv_bottom_send'", Button.class);
    // The raw view is kept only so unbind can remove the listener; the target field alone would be
    // cleared before that step.
    tvBottomSendClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTalkSend();
      }
    });
    // btn_talk and et_send_content are only assigned to fields, so they get no listener here and
    // need no listener cleanup in unbind.
    view = Utils.findRequiredView(source, R.id.btn_talk, "field 'btn_talk'");
    target.btn_talk = Utils.castView(view, R.id.btn_talk, "field 'btn_talk'", Button.class);
    view = Utils.findRequiredView(source, R.id.et_send_content, "field 'et_send_content'");
    target.et_send_content = Utils.castView(view, R.id.et_send_content, "field 'et_send_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.emotion_voice, "field 'emotion_voice' and method 'onClickEmotionVoice'");
    target.emotion_voice = Utils.castView(view, R.id.emotion_voice, "field 'emotion_voice'", ImageView.class);
    emotionVoiceClick = view;
    // The emotion/voice toggle is wired the same way as the send button, calling a no-argument
    // handler on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEmotionVoice();
      }
    });
    target.svg_wave = Utils.findRequiredViewAsType(source, R.id.svg_wave, "field 'svg_wave'", SVGAImageView.class);
    target.ll_voice_pcm = Utils.findRequiredViewAsType(source, R.id.ll_voice_pcm, "field 'll_voice_pcm'", RelativeLayout.class);
    target.net_error_layout = Utils.findRequiredViewAsType(source, R.id.net_error_layout, "field 'net_error_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_reConnectNet, "field 'tv_reConnectNet' and method 'onViewClicked'");
    target.tv_reConnectNet = Utils.castView(view, R.id.tv_reConnectNet, "field 'tv_reConnectNet'", TextView.class);
    tvReConnectNetClick = view;
    // The reconnect link is the only handler here that receives the clicked view, passed on as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AskAndAnswerCommonActivity target = this.target;
    // Because target is set to null just below, a second unbind call reaches this check and throws
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field is nulled so the activity no longer holds these widgets after unbind.
    target.userText = null;
    target.mTitleBar = null;
    target.similarList = null;
    target.scrlllview = null;
    target.tv_bottom_send = null;
    target.btn_talk = null;
    target.et_send_content = null;
    target.emotion_voice = null;
    target.svg_wave = null;
    target.ll_voice_pcm = null;
    target.net_error_layout = null;
    target.tv_reConnectNet = null;

    // Detaching the listeners stops later clicks from calling back into an activity that has been
    // unbound; the stored views are then dropped.
    tvBottomSendClick.setOnClickListener(null);
    tvBottomSendClick = null;
    emotionVoiceClick.setOnClickListener(null);
    emotionVoiceClick = null;
    tvReConnectNetClick.setOnClickListener(null);
    tvReConnectNetClick = null;
  }
}
