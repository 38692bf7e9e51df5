/*
 * One row of the chat list, filled through setters. type picks between the answer and
 * user-question forms, and content is the text. For answers, talkType, options and listInfoBottom
 * describe the choices shown beneath. The avatar is held as a decoded Bitmap, so each item keeps
 * that bitmap in memory for as long as the item is referenced.
 */
package com.brivazo.aidaniu.bean;

import android.graphics.Bitmap;
import java.util.List;

/**
 * 对话列表的一项。type：1 回答，2 用户的提问；talkType 是回答的选项方式。
 */
public class ChatItemBean {

    private int type;
    private String content;
    private int talkType;
    private Bitmap avatar;
    private String options;
    private List<AnswerInfoBean> listInfoBottom;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTalkType() {
        return talkType;
    }

    public void setTalkType(int talkType) {
        this.talkType = talkType;
    }

    public void setAvatar(Bitmap avatar) {
        this.avatar = avatar;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public List<AnswerInfoBean> getListInfoBottom() {
        return listInfoBottom;
    }

    public void setListInfoBottom(List<AnswerInfoBean> listInfoBottom) {
        this.listInfoBottom = listInfoBottom;
    }
}
