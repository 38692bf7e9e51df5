/*
 * Binds the views of TalkFragment's layout to the fragment's fields and wires two click handlers,
 * then undoes all of it in unbind. The constructor looks up each view by id in source, casts it to
 * the field's type and assigns it to target. For the send button and the emotion-voice image it
 * also keeps the raw View and attaches a DebouncingOnClickListener that calls the matching
 * fragment method. unbind may run only once after construction, because it nulls target and a
 * second call throws IllegalStateException.
 */
package com.brivazo.aidaniu.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;
import com.opensource.svgaplayer.SVGAImageView;

public class TalkFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bindings; it stays set until unbind, and null marks the bindings as
   * already cleared.
   */
  private TalkFragment target;

  /**
   * Kept only so unbind can detach the send button's click listener.
   */
  private View tvBottomSendView;

  /**
   * Kept only so unbind can detach the emotion-voice click listener.
   */
  private View emotionVoiceView;

  public TalkFragment_ViewBinding(final TalkFragment target, View source) {
    this.target = target;

    target.all_layout = Utils.findRequiredViewAsType(source, R.id.all_layout, "field 'all_layout'", RelativeLayout.class);
    View view;
    // The description string names both the field and the click method, so a missing
    // R.id.tv_bottom_send yields an error that names both.
    view = Utils.findRequiredView(source, R.id.tv_bottom_send, "field 'tv_bottom_send' and method 'onClickTalkSend'");
    target.tv_bottom_send = Utils.castView(view, R.id.tv_bottom_send, "field 'tv_bottom_send'", Button.class);
    tvBottomSendView = view;
    // ButterKnife's debouncing listener ignores extra clicks posted in quick succession, so a
    // rapid double tap does not call onClickTalkSend twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTalkSend();
      }
    });
    target.et_send_content = Utils.findRequiredViewAsType(source, R.id.et_send_content, "field 'et_send_content'", EditText.class);
    target.btn_talk = Utils.findRequiredViewAsType(source, R.id.btn_talk, "field 'btn_talk'", Button.class);
    target.speak_tv = Utils.findRequiredViewAsType(source, R.id.speak_tv, "field 'speak_tv'", TextView.class);
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'mLv'", ListView.class);
    target.ll_all_bottom = Utils.findRequiredViewAsType(source, R.id.ll_all_bottom, "field 'll_all_bottom'", LinearLayout.class);
    target.svg_wave = Utils.findRequiredViewAsType(source, R.id.svg_wave, "field 'svg_wave'", SVGAImageView.class);
    // This id binds both the emotion_voice field and the onClickEmotionVoice handler, the same way
    // as the send button above.
    view = Utils.findRequiredView(source, R.id.emotion_voice, "field 'emotion_voice' and method 'onClickEmotionVoice'");
    target.emotion_voice = Utils.castView(view, R.id.emotion_voice, "field 'emotion_voice'", ImageView.class);
    emotionVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEmotionVoice();
      }
    });
    target.ll_voice_pcm = Utils.findRequiredViewAsType(source, R.id.ll_voice_pcm, "field 'll_voice_pcm'", RelativeLayout.class);
    target.rl_selector = Utils.findRequiredViewAsType(source, R.id.rl_selector, "field 'rl_selector'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local so the fragment fields can still be cleared after this.target
    // is set to null.
    TalkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so any later unbind call fails at the guard above.
    this.target = null;

    target.all_layout = null;
    target.tv_bottom_send = null;
    target.et_send_content = null;
    target.btn_talk = null;
    target.speak_tv = null;
    target.mLv = null;
    target.ll_all_bottom = null;
    target.svg_wave = null;
    target.emotion_voice = null;
    target.ll_voice_pcm = null;
    target.rl_selector = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the fragment reachable.
    tvBottomSendView.setOnClickListener(null);
    tvBottomSendView = null;
    emotionVoiceView.setOnClickListener(null);
    emotionVoiceView = null;
  }
}
