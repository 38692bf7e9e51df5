/*
 * For each tab the constructor finds the required view in the given root, casts it into the
 * activity's field and sets a debounced listener, then binds the content frame and title bar as
 * fields only. unbind may run only once: it nulls every field the constructor set and removes the
 * three listeners.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * Binds TalkAdvisoryActivity's views from a root view; clicks on the tabs tv_talk_advisory,
 * tv_submission and tv_business call onClickTalkAdvisory, onClickSubmission and onClickBusiness.
 */
public class TalkAdvisoryActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null here means the bindings are already gone.
     */
    private TalkAdvisoryActivity target;

    /**
     * Kept apart from the activity's fields so unbind can still remove listeners after nulling
     * those fields.
     */
    private View tvTalkAdvisoryView;
    private View tvSubmissionView;
    private View tvBusinessView;

    public TalkAdvisoryActivity_ViewBinding(TalkAdvisoryActivity target) {
        // Searches the window's decor view, so setContentView must have run first or the required
        // lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public TalkAdvisoryActivity_ViewBinding(final TalkAdvisoryActivity target, View source) {
        this.target = target;

        View view;
        // The description names the field and method in the error thrown when the id is missing
        // from the layout.
        view = Utils.findRequiredView(source, R.id.tv_talk_advisory, "field 'tv_talk_advisory' and method 'onClickTalkAdvisory'");
        target.tv_talk_advisory = Utils.castView(view, R.id.tv_talk_advisory, "field 'tv_talk_advisory'", TextView.class);
        tvTalkAdvisoryView = view;
        // DebouncingOnClickListener drops a click that comes before the main thread runs its
        // posted re-enable, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTalkAdvisory();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submission, "field 'tv_submission' and method 'onClickSubmission'");
        target.tv_submission = Utils.castView(view, R.id.tv_submission, "field 'tv_submission'", TextView.class);
        tvSubmissionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSubmission();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_business, "field 'tv_business' and method 'onClickBusiness'");
        target.tv_business = Utils.castView(view, R.id.tv_business, "field 'tv_business'", TextView.class);
        tvBusinessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBusiness();
            }
        });
        // These two are fields only, with no click handler.
        target.fl_talk_content = Utils.findRequiredViewAsType(source, R.id.fl_talk_content, "field 'fl_talk_content'", FrameLayout.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        TalkAdvisoryActivity target = this.target;
        // A second unbind throws here instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_talk_advisory = null;
        target.tv_submission = null;
        target.tv_business = null;
        target.fl_talk_content = null;
        target.mTitleBar = null;

        // Listeners are removed so the views no longer point back at the activity.
        tvTalkAdvisoryView.setOnClickListener(null);
        tvTalkAdvisoryView = null;
        tvSubmissionView.setOnClickListener(null);
        tvSubmissionView = null;
        tvBusinessView.setOnClickListener(null);
        tvBusinessView = null;
    }
}
