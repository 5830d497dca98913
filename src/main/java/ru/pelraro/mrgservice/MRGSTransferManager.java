package ru.pelraro.mrgservice;

import java.util.ArrayList;
import java.util.List;

/**
 * Buffers the requests for the server, in order. The server that takes them is no part of this
 * library.
 */
public class MRGSTransferManager {
    static final List<MRGSMap> sendingBuffer = new ArrayList<>();

    /**
     * Synchronized on the class, so concurrent adds keep a single order. vp is used because a
     * request may carry app data.
     */
    public static synchronized void addToSendingBuffer(MRGSMap request) {
        MRGSLog.vp("MRGSTransferManager addToSendingBuffer: " + request.asJsonString());
        sendingBuffer.add(request);
    }
}
