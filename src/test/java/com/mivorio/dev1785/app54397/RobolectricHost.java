/*
 * Lets tests wait for asynchronous app work under Robolectric, where started services don't run by
 * themselves and the main looper advances only when told to. runUntil repeats a pass: it runs
 * every queued service start, advances the main looper by one frame and checks the condition.
 * Between passes it sleeps briefly so the app's real background threads can progress.
 */
package com.mivorio.dev1785.app54397;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Does what Android does between a test's steps: runs the services that the app starts and the
 * main thread's messages, while the app's background threads work.
 */
final class RobolectricHost {
    /** Runs the app until the condition holds, or for at most the given time; returns whether it held. */
    static boolean runUntil(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Drains every queued start request, including those that a service starts while it
            // runs.
            for (Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); service != null;
                    service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
                Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                // Each request gets a new service instance, which is created and sent one start
                // command with start id 1.
                Robolectric.buildService(type, service).create().startCommand(0, 1);
            }
            // A frame's time, so that views also lay out what changed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // The wall-clock deadline is checked only after a pass, so at least one pass always
            // runs, even when millis is zero.
            if (condition.call() || System.currentTimeMillis() > end) {
                // Evaluated again, so the result reflects the state after the last pass; it is
                // true if the condition held even at the deadline.
                return condition.call();
            }
            // A real sleep, because background threads run on real time while the main looper
            // stays paused.
            Thread.sleep(50);
        }
    }
}
