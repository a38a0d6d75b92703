/*
 * Records 16 kHz mono 16-bit PCM audio from the microphone into a file under the app's files
 * directory, on a background thread, while tracking the loudest sample. start checks that external
 * storage is mounted and creates the parent directory. It then sizes the buffer with
 * getMinBufferSize, builds the AudioRecord, resets the peak and calls record, which spawns the
 * recording thread. stop only clears the volatile isRecording flag. The thread then leaves its
 * loop, stops and releases the recorder and closes the file, and getAmplitude reads the peak.
 */
package com.cocos.game;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyAudioRecorder {
    public static int SAMPLE_RATE_IN_HZ = 16000;
    AudioRecord recorder;
    File recordingFile;
    String TAG = "MyAudioRecorder";
    int bufferSize = 0;
    volatile boolean isRecording = false;
    volatile int cAmplitude;


    private short getShort(byte argB1, byte argB2) {
        // Joins two little-endian bytes into one sample, with the low byte masked to avoid sign
        // extension. For example, 0x34 and 0x12 give 0x1234, which is 4660, and 0x00 and 0xFF give
        // -256.
        return (short) ((argB1 & 0xff) | (argB2 << 8));
    }

    final String path;

    public MyAudioRecorder(String path) {
        this.path = sanitizePath(path);
    }

    /**
     * Prefixes "/" and appends ".pcm" only when the name has no dot, then places the result under
     * getFilesDir(). For example, "rec" becomes files/rec.pcm and "a/b.wav" becomes files/a/b.wav.
     * A dot anywhere, including in a directory name, suppresses the extension.
     */
    private String sanitizePath(String path) {
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        if (!path.contains(".")) {
            path += ".pcm";
        }
        return MyApplication.getInstance().getFilesDir().getAbsolutePath() + path;
    }

    /**
     * Returns 0 before the first start, when no recorder exists. After that it returns the largest
     * positive sample seen since start.
     */
    public int getAmplitude() {
        if (recorder != null) {
            Log.d("amplitude2", Integer.toString(cAmplitude));
            return cAmplitude;
        } else
            return 0;
    }

    public void record() {
        isRecording = true;
        Thread recordingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                isRecording = true;
                recordingFile = new File(path);
                // Any earlier recording at this path is deleted so that each recording starts from
                // an empty file.
                if (recordingFile.exists()) {
                    recordingFile.delete();
                }
                try {
                    recordingFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(
                            new FileOutputStream(recordingFile)));
                    int bufferReadResult;
                    byte[] tempBuffer = new byte[bufferSize];
                    recorder.startRecording();
                    while (isRecording) {
                        bufferReadResult = recorder.read(tempBuffer, 0, bufferSize);
                        // A negative read result, which signals an error, makes both loops skip
                        // that pass.
                        for (int i = 0; i < bufferReadResult; i++) {
                            dos.write(tempBuffer[i]);
                        }
                        // Keeps only the running maximum, so the peak never decreases during a
                        // recording. For example, samples 100, -3000 and 250 leave it at 250.
                        for (int j = 0; j < bufferReadResult / 2; j++) {
                            int number = getShort(tempBuffer[2 * j], tempBuffer[2 * j + 1]);
                            if (number > cAmplitude) {
                                cAmplitude = number;
                            }
                        }
                    }
                    // The recorder is released here, so the next start must build a new
                    // AudioRecord.
                    recorder.stop();
                    recorder.release();
                    dos.close();
                } catch (Throwable t) {
                    Log.e(TAG, "Recording Failed");
                }
            }
        });
        recordingThread.start();
    }

    public void start() throws IOException {
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            throw new IOException("SD Card is not mounted,It is  " + state + ".");
        }
        File directory = new File(path).getParentFile();
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("Path to file could not be created");
        }
        // Uses the smallest buffer the device allows for this format, and each read fills at most
        // this many bytes.
        bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // Resets the peak so that getAmplitude reports only this recording.
        cAmplitude = 0;
        record();
    }

    public void stop() {
        // Returns at once, and the thread finishes writing and closing the file asynchronously.
        isRecording = false;
    }
}
