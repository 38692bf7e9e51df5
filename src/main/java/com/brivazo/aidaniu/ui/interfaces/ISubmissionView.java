/*
 * Extends ILoadingView<String> with two callbacks, each taking one String: an opinion url and an
 * answer.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

public interface ISubmissionView extends ILoadingView<String> {
    void getOpinionUrlView(String url);
    void getAnswerResultView(String answer);
}
