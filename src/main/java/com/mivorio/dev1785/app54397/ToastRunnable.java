/*
 * Runnable that shows the stored message as a short toast, with the service as its context.
 */
package com.mivorio.dev1785.app54397;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final RssService service;
    String message;

    public ToastRunnable(RssService serv, String msg) {
        service = serv;
        message = msg;
    }

    public void run() {
        Toast.makeText(service, message, Toast.LENGTH_SHORT).show();
    }
}
