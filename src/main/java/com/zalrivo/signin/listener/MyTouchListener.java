/*
 * Forwards an Android MotionEvent to an implementer, which returns a boolean result.
 */
package com.zalrivo.signin.listener;

import android.view.MotionEvent;

public interface MyTouchListener {

    boolean onTouchEvent(MotionEvent event);

}
