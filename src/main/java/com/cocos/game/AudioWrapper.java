/*
 * Records, plays and deletes voice clips for the game through static entry points that forward to
 * one lazily built instance. Recording starts on the caller's thread; a dialog and a polling
 * thread then start on the UI thread. The thread samples amplitude every 200 ms and posts to a
 * main-looper handler, which redraws the level image or stops at the time limit. Stopping reads
 * the clip file whole, Base64-encodes it and sends it to the game as JSON under code 16. Recording
 * state lives in static fields shared by those three threads.
 */
package com.cocos.game;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AudioWrapper {


    private static String Tag="AudioWrapper";
    /**
     * Built on the first getInstance call and kept for the life of the process; every static entry
     * point goes through it.
     */
    public static AudioWrapper mInstance = null;

    public static void Test() {
        AudioWrapper audio= AudioWrapper.getInstance();
        audio.checkPermissionMic();
    }
    public static void checkPermissionStorage(){
        AudioWrapper audio= AudioWrapper.getInstance();
        audio.doCheckPermissionStorage();
    }

    public static void checkPermissionMic(){
        AudioWrapper audio= AudioWrapper.getInstance();
        audio.doCheckPermissionMic();
    }

    /**
     * Asks for RECORD_AUDIO only when it is not yet granted, tagging the request with
     * PermissionUtils.mMicRequestCode; nothing in this class reads the answer.
     */
    void doCheckPermissionMic(){


        if (!PermissionUtils.hasSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO)) {
            PermissionUtils.requestPermission(mActivity, new String[]{Manifest.permission.RECORD_AUDIO}, PermissionUtils.mMicRequestCode);

        }
    }

    /**
     * Same pattern for READ_EXTERNAL_STORAGE under mStorageRequestCode; when the permission is
     * already granted this does nothing.
     */
    void doCheckPermissionStorage() {

        if (!PermissionUtils.hasSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionUtils.requestPermission(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PermissionUtils.mStorageRequestCode);

        }
    }

    /**
     * Folder relative to the app files dir; setFullAudioFileName puts every named clip in it.
     */
    String APP_DIR="voice";
    /**
     * Current clip path, shared by all operations: begin, play and delete each overwrite it, and
     * stop and getMyFileInfo read whatever the last of those set.
     */
    private String mAudioFilePath = APP_DIR + "/audio.amr";

    public static AudioWrapper getInstance(){
        if (mInstance==null){
            mInstance=new AudioWrapper();
        }
        return mInstance;
    }

    private  AudioWrapper() {
    };

    private Activity mContext = null;
    /**
     * Read from AppActivityBase.appActivity once, when the instance is built, so that activity
     * must exist before the first static call and a later one is not picked up.
     */
    private Activity mActivity=AppActivityBase.appActivity;
    /**
     * Recorder for the clip in progress; a fresh one is built for each begin.
     */
    private MyAudioRecorder  mr;

    public static void beginReccord(String fileName){
        AudioWrapper audio= AudioWrapper.getInstance();
        audio.doBeginRecord(fileName);
    }

    /**
     * If start throws, the error is only printed and the state stays RECORD_ING, so the dialog and
     * polling still run and a later stop still sends a message.
     */
    private void doBeginRecord(String fileName){
        setFullAudioFileName(fileName);
        mr = new MyAudioRecorder(mAudioFilePath);
        RECORD_STATE=RECORD_ING;
        try {
            mr.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A stop that came first leaves nothing to show.
                if (RECORD_STATE == RECORD_ING) {
                    // The dialog comes first so mRecordImg exists before the polling thread's
                    // first level message reaches setDialogImage.
                    showVoiceDialog();
                    recordThread();
                }
            }
        });
    }

    public static void stopReccord(){
        AudioWrapper audio= AudioWrapper.getInstance();
        audio.doStopRecord();
    }

    /**
     * Acts only while recording. A second stop, or a stop after the time limit has already ended
     * recording and sent the clip, does nothing and sends nothing to the game.
     */
    private  void doStopRecord(){
        if (RECORD_STATE == RECORD_ING) {
            // Leaving RECORD_ING first ends the polling loop after its current tick and makes any
            // later stop or queued limit message return at once.
            RECORD_STATE = RECORD_ED;
            try {
                // A failing stop is swallowed; the dialog is still dismissed and the file still
                // read and sent.
                mr.stop();
                mr= null;
                voiceValue = 0.0;
            }catch(Exception e) {

            }
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            if (recordTime < 0.0f) {
                RECORD_STATE = RECORD_NO;
            }
            else {

                hasValidVoiceFile = true;
                // When the read fails these defaults go out, so the game still gets a message,
                // with empty data and byteLength 1.
                long byteLength = 1;
                String base64 = "";

                try {
                    MyFileInfo fileInfo = getMyFileInfo();
                    byteLength = fileInfo.length;
                    base64 = fileInfo.base64;
                } catch (Exception e) {

                }
                AudioInfo info = new AudioInfo();
                // format is fixed and rate is the recorder's sample-rate constant, not read from
                // the file.
                info.format = "pcm";
                info.rate = MyAudioRecorder.SAMPLE_RATE_IN_HZ;
                info.data = base64;
                info.byteLength=byteLength;
                Gson gson = new Gson();
                String st = gson.toJson(info);

                Log.v("****####json", st);
                Util.sendToCocos(16, st);
            }
        }
    }

    public static void play(String fileName){
        AudioWrapper audio= AudioWrapper.getInstance();
        audio.doPlay(fileName);
    }

    /**
     * A new player is made for each play, since each one is released after completion, failure or
     * a toggle stop.
     */
    private MediaPlayer mediaPlayer;
    private   boolean playState=false;
    /**
     * Acts as a toggle. The first call plays fileName.pcm from the files dir; a call during
     * playback stops it and sends no code 18. fileName is a base name, without folder or ending.
     */
    private void doPlay(String fileName){

        if (!playState){
            mediaPlayer=new MediaPlayer();
            setFullAudioFileName(fileName);
            String uri = MyApplication.getInstance().getFilesDir() + "/" + mAudioFilePath;
            try {
                mediaPlayer.setDataSource(uri);
                mediaPlayer.prepare();
                mediaPlayer.start();
                // Set only after start succeeds, so a failed prepare leaves the toggle off and the
                // next call tries to play again.
                playState=true;
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Guarded by playState so code 18 with the JSON string "1" goes out only
                        // for a playback that ran to its end.
                        if (playState){
                            Log.d("audio", "录音播放结束");
                            Util.sendToCocos(18,"\"1\"");
                            playState=false;
                        }
                        mediaPlayer.release();
                    }
                });
            } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    // Each failure releases the player at once; playState stays false.
                    mediaPlayer.release();
            } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mediaPlayer.release();
            } catch (IOException e) {
                    e.printStackTrace();
                    mediaPlayer.release();
            }
        }else {
            // isPlaying is checked first so stop is called only on a player still in the playing
            // state.
            if(mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            playState=false;
        }
    }

    private void setFullAudioFileName(String fileName){
        mAudioFilePath=APP_DIR+"/"+fileName+".pcm";
    }

    private boolean hasValidVoiceFile=false;

    public static void delete(String fileName){
        AudioWrapper audio= AudioWrapper.getInstance();
        audio.doDelete(fileName);
    }

    /**
     * Code 17 with "0" goes to the game whether or not the file existed or was removed.
     */
    private void doDelete(String fileName){
        setFullAudioFileName(fileName);
        File f = new File(MyApplication.getInstance().getFilesDir(),mAudioFilePath);
        if (f.exists()) {
            f.delete();
        }
        Util.sendToCocos(17,  "0");
    }

    /**
     * Gson serialises these four fields by name into the JSON sent at stop: format, rate, data and
     * byteLength.
     */
    public class AudioInfo {
        String format = "";
        int  rate = 0;
        String data = "";
        Long byteLength=0L;
    }
    /**
     * Reads the whole clip into memory and Base64-encodes it without line breaks, which grows it
     * by a third: a 300-byte file gives 400 characters and length 300. Any IOException, including
     * a missing file, goes to the caller.
     */
    private MyFileInfo getMyFileInfo() throws IOException {
        MyFileInfo info = new MyFileInfo();
        File f = new File(MyApplication.getInstance().getFilesDir(),mAudioFilePath);
        FileInputStream inputFile = new FileInputStream(f);
        long len = f.length();
        byte[] buffer = new byte[(int)f.length()];
        inputFile.read(buffer);
        inputFile.close();
        String ret = Base64.encodeToString(buffer,Base64.NO_WRAP);
        info.length =len;
        info.base64 = ret;
        return info;
    }

    /**
     * volatile because it is written on the caller or UI thread and read in the polling thread's
     * loop condition.
     */
    private static volatile int RECORD_STATE= 0;

    /**
     * Reset to 0 at the start of each polling run and advanced only by the polling thread.
     */
    private static float recordTime = 0.0f;
    /**
     * Last amplitude sample; written by the polling thread, read by setDialogImage on the UI
     * thread, reset to 0 at stop.
     */
    private static double voiceValue = 0.0;
    /**
     * RECORD_NO means idle, RECORD_ING recording, RECORD_ED stopped; the polling loop runs only
     * while RECORD_ING.
     */
    private static int RECORD_NO = 0;
    private static int RECORD_ING = 1;
    private static int RECORD_ED  = 2;

    private Dialog mDialog;
    private Thread recordThread;
    private ImageView mRecordImg;
    private TextView mRecordTime;
    /**
     * Ticks every 200 ms, adding 0.2 s and posting an amplitude refresh (what 1). At
     * MM_VOICE_MAX_SECONDS (60 s, about 300 ticks) it posts what 0 instead, which stops recording
     * and sends the clip.
     * A limit of 0 disables this.
     */
    private Runnable ImgThread = new Runnable() {
        @Override
        public void run() {
            recordTime = 0.0f;
            while (RECORD_STATE == RECORD_ING) {
                if (recordTime >= Define.MM_VOICE_MAX_SECONDS && Define.MM_VOICE_MAX_SECONDS != 0){
                    // This branch does not sleep, so the loop keeps posting until the handler's
                    // stop changes the state; doStopRecord ignores the extra messages.
                    imgHandler.sendEmptyMessage(0);
                } else {
                    try {
                        Thread.sleep(200);
                        recordTime += 0.2;
                        Log.i("song","recordTime"+recordTime);
                        // Checked again after the sleep, on a copy of mr, because a stop sets mr
                        // to null.
                        MyAudioRecorder recorder = mr;
                        if (RECORD_STATE == RECORD_ING && recorder != null) {
                            voiceValue = recorder.getAmplitude();
                            // Message 1 makes the UI thread redraw the level image from
                            // voiceValue.
                            imgHandler.sendEmptyMessage(1);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };


    void recordThread(){
        recordThread = new Thread(ImgThread);
        recordThread.start();
    }


    /**
     * Touches views, so it must run on the UI thread; doBeginRecord calls it through
     * runOnUiThread.
     */
    void showVoiceDialog(){
        mDialog = new Dialog(mActivity, R.style.record_voice_dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mDialog.setContentView(R.layout.dialog_record_voice);
        // No cancel listener is set, so cancelling hides the dialog but recording goes on until a
        // stop.
        mDialog.setCancelable(true);
        mRecordImg = mDialog.findViewById(R.id.record_voice_img);
        mRecordTime = mDialog.findViewById(R.id.record_voice_text);
        mDialog.show();
    }

    /**
     * Picks one of 14 level images from voiceValue by range, e.g. 1000 falls in 800 to 1600 and
     * gives record_voice04, 30000 gives record_voice14; it must run on the UI thread, where the
     * handler calls it.
     */
    void setDialogImage() {
        if (voiceValue < 200.0) {
            mRecordImg.setImageResource(R.drawable.record_voice01);
        } else if (voiceValue > 200.0 && voiceValue < 400) {
            mRecordImg.setImageResource(R.drawable.record_voice02);
        } else if (voiceValue > 400.0 && voiceValue < 800) {
            mRecordImg.setImageResource(R.drawable.record_voice03);
        } else if (voiceValue > 800.0 && voiceValue < 1600) {
            mRecordImg.setImageResource(R.drawable.record_voice04);
        } else if (voiceValue > 1600.0 && voiceValue < 3200) {
            mRecordImg.setImageResource(R.drawable.record_voice05);
        } else if (voiceValue > 3200.0 && voiceValue < 5000) {
            mRecordImg.setImageResource(R.drawable.record_voice06);
        } else if (voiceValue > 5000.0 && voiceValue < 7000) {
            mRecordImg.setImageResource(R.drawable.record_voice07);
        } else if (voiceValue > 7000.0 && voiceValue < 10000.0) {
            mRecordImg.setImageResource(R.drawable.record_voice08);
        } else if (voiceValue > 10000.0 && voiceValue < 14000.0) {
            mRecordImg.setImageResource(R.drawable.record_voice09);
        } else if (voiceValue > 14000.0 && voiceValue < 17000.0) {
            mRecordImg.setImageResource(R.drawable.record_voice10);
        } else if (voiceValue > 17000.0 && voiceValue < 20000.0) {
            mRecordImg.setImageResource(R.drawable.record_voice11);
        } else if (voiceValue > 20000.0 && voiceValue < 24000.0) {
            mRecordImg.setImageResource(R.drawable.record_voice12);
        } else if (voiceValue > 24000.0 && voiceValue < 28000.0) {
            mRecordImg.setImageResource(R.drawable.record_voice13);
        } else if (voiceValue > 28000.0) {
            mRecordImg.setImageResource(R.drawable.record_voice14);
        }

    }

    /**
     * Runs on the main looper so dialog and image changes happen on the UI thread. Case 0 ends
     * recording at the time limit and sends the clip to the game; case 1 refreshes the level image.
     */
    private Handler imgHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                // Stops as the game's stop does, so the clip is sent.
                doStopRecord();
                break;
            case 1:
                setDialogImage();
                break;
            }
        }
    };

}
