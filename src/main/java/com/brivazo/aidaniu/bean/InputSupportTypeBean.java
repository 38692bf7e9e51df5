/*
 * Holds four independent on/off flags: click, keyboard, selector and voice. All start false, and
 * nothing requires at least one to be true or limits how many are set.
 */
package com.brivazo.aidaniu.bean;

public class InputSupportTypeBean {

    private boolean click;
    private boolean keyboard;
    private boolean selector;
    private boolean voice;

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public boolean isKeyboard() {
        return keyboard;
    }

    public void setKeyboard(boolean keyboard) {
        this.keyboard = keyboard;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }

    public boolean isVoice() {
        return voice;
    }

    public void setVoice(boolean voice) {
        this.voice = voice;
    }
}
