package com.brivazo.aidaniu.presenter;

import com.brivazo.aidaniu.ui.interfaces.IAgentWebView;

/**
 * 网页嵌套界面
 */
public class AgentWebPresenter extends BasePresenter<IAgentWebView>{

}
