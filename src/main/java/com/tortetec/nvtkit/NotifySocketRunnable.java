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
            UnitCommands.notifySocket = new Socket("" + Util.getDeciceIP(), 3333);
        } catch (IOException e) {
            if (UnitCommands.eventHandler != null) {
                Message message = UnitCommands.eventHandler.obtainMessage(1, "qwer HB init fail");
                UnitCommands.eventHandler.sendMessage(message);
            }
            e.printStackTrace();
            // Clearing notifyListening also tells the loop below not to run, since it is the loop condition.
            UnitCommands.notifyListening = false;
            return;
        }
        try {
            UnitCommands.notifySocket.setSendBufferSize(20);
        } catch (SocketException e) {
            e.printStackTrace();
            UnitCommands.notifyListening = false;
        }
        int i = 0;
        try {
            InputStream inputStream = UnitCommands.notifySocket.getInputStream();
            // Polls available() without blocking or sleeping, so the loop spins while notifyListening stays
            // true and no data arrives.
            while (UnitCommands.notifyListening) {
                if (inputStream.available() > 0) {
                    int read = inputStream.read(buffer);
                    // Decodes only the bytes read; one read may hold a partial or several
                    // notifications.
                    String str = new String(buffer, 0, read);
                    if (UnitCommands.eventHandler != null) {
                        if (Util.isContainExactWord(str, "AutoTest")) {
                            i++;
                            // AutoTest notifications are passed on whole after UnitCommands.parseAutoTestEvent, bypassing the
                            // status parse.
                            Message message = UnitCommands.eventHandler.obtainMessage(1, UnitCommands.parseAutoTestEvent(str));
                            UnitCommands.eventHandler.sendMessage(message);
                        } else {
                            ParseResult result = UnitCommands.parseNotification(str);
                            if (result != null && result.getStatus() != null) {
                                Message message = UnitCommands.eventHandler.obtainMessage(1, result.getStatus());
                                UnitCommands.eventHandler.sendMessage(message);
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
            UnitCommands.notifyListening = false;
        }
        try {
            // The streams are taken before both directions are shut down (a shut down input has no
            // stream to give), then closed, so the device sees the end of the stream.
            InputStream inputStream2 = UnitCommands.notifySocket.getInputStream();
            OutputStream outputStream = UnitCommands.notifySocket.getOutputStream();
            UnitCommands.notifySocket.shutdownInput();
            UnitCommands.notifySocket.shutdownOutput();
            inputStream2.close();
            outputStream.close();
            UnitCommands.notifySocket.close();
        } catch (IOException e) {
            e.printStackTrace();
            UnitCommands.notifyListening = false;
        }
        Log.e("NotifySocket", " NotifySocket closed: " + UnitCommands.notifySocket.isClosed());
        // Always cleared on exit, so notifyListening is false once the listener thread ends.
        UnitCommands.notifyListening = false;
    }
}
