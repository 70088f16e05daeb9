package compat;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * The dialog buttons and their messages that ClickHandler2 kind 11 sends on a click
 * (a library role of app.callbacks.ClickHandler2: nothing in the app builds that kind). Only the members it uses are declared.
 */
public class ButtonMessages {
    public View positiveButton;
    public View negativeButton;
    public View neutralButton;
    public Message positiveMessage;
    public Message negativeMessage;
    public Message neutralMessage;
    public Handler handler;
    public Object dialogButtonId;
}
