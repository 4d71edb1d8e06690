/*
 * The three states a timer can be in: running, paused or finished.
 */
package com.brarinor.timer;

public enum TimerState {
    START,PAUSE,FINISH;
}
