/*
 * Mutable holder for one TTS request's result code, text, audio bytes, format and voice; only the
 * audio bytes have a getter.
 */
package com.amap.api.col.navi;

/**
 * TTS的请求参数
 *
 */
public final class TtsRequestData {
    /**
     * Stays -1 until setCode runs.
     */
    private int code = -1;
    private String text = null;
    private byte[] data = null;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setText(String text) {
        this.text = text;
    }

    private int format;
    private String voice;

    public void setFormat(int format) {
        this.format = format;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }
}
