package com.tortetec.nvtkit;

import android.os.Message;
import android.util.Log;

import com.tortetec.util.ParseResult;
import com.tortetec.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;

class NotifySocketRunnable implements Runnable {
    NotifySocketRunnable() {
    }

    @Override // java.lang.Runnable
    public void run() {
        byte[] buffer = new byte[1024];
        try {
            // Port 3333 on the device IP carries notifications; on failure the handler gets a
            // failure message and the loop flag is cleared.
            ae.c = new Socket("" + Util.getDeciceIP(), 3333);
        } catch (IOException e) {
            if (ae.e != null) {
                Message message = ae.e.obtainMessage(1, "qwer HB init fail");
                ae.e.sendMessage(message);
            }
            e.printStackTrace();
            // Clearing b_3 also tells the loop below not to run, since it is the loop condition.
            ae.b_3 = false;
            return;
        }
        try {
            ae.c.setSendBufferSize(20);
        } catch (SocketException e) {
            e.printStackTrace();
            ae.b_3 = false;
        }
        int i = 0;
        try {
            InputStream inputStream = ae.c.getInputStream();
            // Polls available() without blocking or sleeping, so the loop spins while b_3 stays
            // true and no data arrives.
            while (ae.b_3) {
                if (inputStream.available() > 0) {
                    int read = inputStream.read(buffer);
                    // Decodes only the bytes read; one read may hold a partial or several
                    // notifications.
                    String str = new String(buffer, 0, read);
                    if (ae.e != null) {
                        if (Util.isContainExactWord(str, "AutoTest")) {
                            i++;
                            // AutoTest notifications are passed on whole after ae.e, bypassing the
                            // status parse.
                            Message message = ae.e.obtainMessage(1, ae.e(str));
                            ae.e.sendMessage(message);
                        } else {
                            ParseResult result = ae.c(str);
                            if (result != null && result.getStatus() != null) {
                                Message message = ae.e.obtainMessage(1, result.getStatus());
                                ae.e.sendMessage(message);
                            } else {
                                // Stop listening on a notification without a status.
                                break;
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            ae.b_3 = false;
        }
        try {
            // Both directions are shut down before closing, so the device sees the end of the
            // stream.
            ae.c.shutdownInput();
            ae.c.shutdownOutput();
            InputStream inputStream2 = ae.c.getInputStream();
            OutputStream outputStream = ae.c.getOutputStream();
            inputStream2.close();
            outputStream.close();
            ae.c.close();
        } catch (IOException e) {
            e.printStackTrace();
            ae.b_3 = false;
        }
        Log.e("NotifySocket", " NotifySocket closed: " + ae.c.isClosed());
        // Always cleared on exit, so b_3 is false once the listener thread ends.
        ae.b_3 = false;
    }
}
