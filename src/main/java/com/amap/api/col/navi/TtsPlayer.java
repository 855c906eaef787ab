/*
 * Plays 16 kHz mono 16-bit PCM chunks through a streaming AudioTrack on one background task.
 * Callers enqueue byte arrays, and start submits a PlayTask that drains the queue, requests
 * transient audio focus before writing and abandons it once no data has arrived for over 100 ms.
 * While the queue is empty and AppIdentity.ttsActive is false, the task waits on a shared static
 * lock until notifyWaiters, stop or release wakes it. Clearing playing ends the loop; stop keeps
 * the track, while release frees it.
 */
package com.amap.api.col.navi;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class TtsPlayer implements AudioManager.OnAudioFocusChangeListener {

    private final String tag = "TtsPlayer";

    /**
     * 锁、唤醒
     */
    private static final Object lock = new Object();

    /**
     * 最近数据写入
     */
    private long lastWriteTime = 0;

    /**
     * 音频焦点
     */
    private AudioManager audioManager;

    /**
     * 是否抢到了焦点
     */
    private boolean focusHeld = false;

    /**
     * 是否播放
     */
    public boolean playing = true;

    /**
     * 播放线程是否已经打开了
     */
    private boolean started = false;

    /**
     * 16K 16bit 单通道
     */
    private int sampleRate = 16000;

    /**
     * 播放队列
     */
    private BlockingQueue<byte[]> audioQueue = new LinkedBlockingQueue<byte[]>();

    /**
     * 播放缓冲区大小
     */
    private int bufferSize = 0;

    /**
     * 播放器
     */
    private AudioTrack audioTrack = null;

    /**
     * 唤醒等待
     */
    public static void notifyWaiters() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    public TtsPlayer(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Focus changes are ignored; playback continues regardless.
     */
    @Override
    public final void onAudioFocusChange(int focusChange) {
    }

    /**
     * 放弃焦点
     */
    private void abandonFocus() {
        // Abandons only focus this player holds, and also clears the shared ttsActive flag.
        if (focusHeld) {
            focusHeld = false;
            AppIdentity.ttsActive = false;
            audioManager.abandonAudioFocus(this);
        }
    }

    public final void start() {
        // A second call while a task is running does nothing.
        if (started)
            return;
        TaskExecutor.getExecutor().execute(new PlayTask());
        started = true;
    }

    /**
     * 播放 线程
     *
     */
    private class PlayTask implements Runnable {
        @Override
        public void run() {
            try {
                //初始化一些 播放条件
                if (audioTrack == null) {
                    // The track is created once and reused by later tasks until release sets it
                    // back to null.
                    bufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                    audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
                }
                audioTrack.play();
                while (playing) {
                    // poll returns null at once instead of blocking, so the loop itself decides
                    // when to release focus and wait.
                    byte[] data = audioQueue.poll();
                    if (data == null) {
                        //队列为空
                        final boolean isUsing = (System.currentTimeMillis() - lastWriteTime) <= 100;
                        if (!isUsing) {
                            //超时则先停用焦点
                            abandonFocus();
                        }
                        //未启用时阻塞
                        synchronized (lock) {
                            // Waits only while playing and ttsActive is false; when ttsActive is
                            // true the loop goes back to polling without blocking.
                            if (playing && !AppIdentity.ttsActive) {
                                try {
                                    lock.wait();//等待唤醒
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        //申请焦点
                        if (!focusHeld) {
                            // A refused request still writes the chunk, but clears ttsActive so
                            // that the next empty queue blocks.
                            if (audioManager.requestAudioFocus(TtsPlayer.this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                                AppIdentity.ttsActive = false;
                            } else {
                                focusHeld = true;
                            }
                        }
                        audioTrack.write(data, 0, data.length);
                        lastWriteTime = System.currentTimeMillis();
                    }
                }
            } catch (Throwable e) {
                CrashReporter.reportError(e, "AliTTS", "playTTS");
            } finally {
                // Runs however the loop ends, so start can launch a fresh task afterwards.
                AppIdentity.ttsActive = false;
                started = false;
            }
        }
    }

    /**
     * 播放数据入队
     *
     * @param data
     */
    public final void enqueue(final byte[] data) {
        // Null chunks are dropped; the queue has no size limit.
        if (data != null)
            audioQueue.add(data);
    }

    /**
     * 停止播放
     */
    public final void stop() {
        playing = false;
        // Skips stop on a track whose state is 0, AudioTrack's uninitialized state.
        if (audioTrack != null && audioTrack.getState() != 0) {
            audioTrack.stop();
        }
        if (audioQueue != null) {
            audioQueue.clear();
        }
        abandonFocus();
        // Wakes a waiting task so it sees playing as false and leaves the loop.
        notifyWaiters();
    }

    /**
     * 释放资源
     */
    public final void release() {
        playing = false;
        if (audioTrack != null) {
            audioTrack.flush();
            // Clearing the reference lets a later PlayTask build a new track.
            audioTrack.release();
            audioTrack = null;
        }
        abandonFocus();
        notifyWaiters();
    }
}
