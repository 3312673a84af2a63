/*
 * Runs one RulerView.redraw, and so one drawRuler frame, on its own thread.
 */
package com.pritano.weathern.module.ruler;

public class RulerThread extends Thread {

    public final RulerView view;

    public RulerThread(RulerView view) {
        super();
        this.view = view;
    }

    @Override
    public void run() {
        RulerView.redraw(view);
    }
}
