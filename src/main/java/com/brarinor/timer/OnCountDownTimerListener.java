/*
 * Callback that receives each countdown tick value and a final completion notice.
 */
package com.brarinor.timer;

public interface OnCountDownTimerListener {
    void onTick(long l);
    void onFinish();
}
