/*
 * Operations a timer implementation provides to run, halt and restart it.
 */
package com.brarinor.timer;

public interface ITimerSupport {
    void start();
    void stop();
    void pause();
    void resume();
    void reset();
}
