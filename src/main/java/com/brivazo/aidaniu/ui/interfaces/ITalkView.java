/*
 * The widest view contract here. On top of ILoadingView<String> it receives answers, chat types,
 * case and submission beans, and error text, and it has a set of no-argument callbacks for chat
 * state changes.
 */
package com.brivazo.aidaniu.ui.interfaces;

import com.brivazo.aidaniu.bean.AnswerInfoBean;
import com.brivazo.aidaniu.bean.GetCaseDetailsBean;
import com.brivazo.aidaniu.bean.ViewSubmissionBean;
import com.brivazo.aidaniu.ui.interfaces.base.ILoadingView;

import java.util.ArrayList;
import java.util.List;

public interface ITalkView extends ILoadingView<String> {
    /**
     * answerView is overloaded, and this String-only form and the form taking a List of
     * AnswerInfoBean are separate methods. Implementers must provide both, while answerInfoView
     * requires an ArrayList.
     */
    void answerView(String answer);
    void answerInfoView(ArrayList<AnswerInfoBean> answerInfoList,int chatType);

    void answerQuestionType(int chatType);

    void answerQuestionTypeSendView(String ask);

    void answerView(String answer, List<AnswerInfoBean> answerInfoList);
    void caseNameView(String caseName);
    void showChoice(String choice);

    void lastPage();

    void askEnd();
    void terminateRecord();
    void clickCancelButtonHideSelectorPlaceholder();

    void getResult(int result);

    void showConversationDetail(GetCaseDetailsBean caseDetailsBean);
    void viewSubmissionView(ViewSubmissionBean viewSubmissionBean);

    void getErrorMsg(String errorMsg);

    void loginOutUserView();

    void reportedView();

    void pjSuccess();

    /**
     * The signature matches Activity.onBackPressed, so an Activity implementing this interface
     * satisfies it with its inherited method.
     */
    void onBackPressed();
}
