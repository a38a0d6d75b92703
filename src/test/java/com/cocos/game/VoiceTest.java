/*
 * Drives AudioWrapper's record, play and delete entry points against a game opened through
 * GameRun. Robolectric's AudioRecord is fed a fake microphone, and ShadowMediaPlayer answers for
 * playback. The microphone delivers data in real time, so tests alternate sleeping with idling the
 * main looper. Clips are expected as voice/<name>.pcm in the app's files directory, and results
 * come back as scripts: 16 for a recorded clip, 17 for a deletion and 18 for a playback that
 * ended.
 */
package com.cocos.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
    private AppActivity game;
    private File clip;

    @Before
    public void openGame() {
        game = GameRun.openGame();
        // Clearing AudioWrapper.mInstance means nothing built for an earlier game is reused.
        AudioWrapper.mInstance = null;
        clip = new File(game.getFilesDir(), "voice/a.pcm");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A microphone that hears a steady level of 255 (the samples' bytes are FF 00), read in
        // real time at 16 kHz.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (byte) (i % 2 == 0 ? 0xFF : 0);
                }
                try {
                    // Sleeping size / (2 bytes per sample × rate) seconds keeps reads at real
                    // time. At 16000 Hz, a 3200-byte read sleeps 3200 × 1000 / 32000 = 100 ms.
                    Thread.sleep(size * 1000L / (2 * MyAudioRecorder.SAMPLE_RATE_IN_HZ));
                } catch (InterruptedException e) {
                    // An interrupted read reports 0 bytes instead of throwing.
                    return 0;
                }
                return size;
            }
        });
    }

    @After
    public void restoreLimit() {
        // One test lowers this static limit to 1 s; restoring it keeps later tests from stopping
        // after a second.
        Define.MM_VOICE_MAX_SECONDS = 60;
    }

    /** Lets the recording run for a while, with the main looper serving the level dialog. */
    private static void recordFor(long millis) throws InterruptedException {
        // Real time passes while the fake microphone fills buffers. Every 20 ms, idle runs what
        // the recording posted to the main looper, such as the level dialog's updates.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void recordShowsTheLevelAndStopSendsTheClip() throws Exception {
        // After 700 ms at the steady level of 255, the dialog must be up and showing
        // record_voice02.
        AudioWrapper.beginReccord("a");
        recordFor(700);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView level = dialog.findViewById(R.id.record_voice_img);
        assertEquals(R.drawable.record_voice02, shadowOf(level.getDrawable()).getCreatedFromResId());

        // Stop closes the dialog at once. A second stop must not send another clip, leaving one
        // script in all.
        AudioWrapper.stopReccord();
        assertFalse(dialog.isShowing());
        AudioWrapper.stopReccord();
        String script = GameRun.scripts().get(0);
        assertEquals(1, GameRun.scripts().size());
        assertTrue(script, script.startsWith("onNativeMessage(16,{") && script.endsWith("});"));
        // The JSON is the text between onNativeMessage(16, and the two closing characters );.
        JsonObject sent = JsonParser.parseString(script.substring("onNativeMessage(16,".length(), script.length() - 2))
                .getAsJsonObject();
        assertEquals("pcm", sent.get("format").getAsString());
        assertEquals(16000, sent.get("rate").getAsInt());
        // data is Base64 without line breaks, and byteLength must equal its decoded length.
        byte[] data = Base64.decode(sent.get("data").getAsString(), Base64.NO_WRAP);
        assertTrue(data.length > 0);
        assertEquals(data.length, sent.get("byteLength").getAsLong());
        // The test waits before reading the file, which must begin with exactly the bytes that
        // were sent.
        recordFor(300);
        assertArrayEquals(data, Arrays.copyOf(Files.readAllBytes(clip.toPath()), data.length));
    }

    @Test
    public void recordingStopsByItselfAtTheLimit() throws Exception {
        // With a 1 s limit, the dialog must close by itself no earlier than 1 s after the start;
        // the loop gives up after 5 s.
        Define.MM_VOICE_MAX_SECONDS = 1;
        long start = System.currentTimeMillis();
        AudioWrapper.beginReccord("a");
        recordFor(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        while (dialog.isShowing() && System.currentTimeMillis() - start < 5000) {
            recordFor(20);
        }
        assertFalse(dialog.isShowing());
        assertTrue(System.currentTimeMillis() - start >= 1000);
        // Once recording has stopped, the file must stop growing: its length 300 ms later is
        // unchanged.
        recordFor(300);
        long length = clip.length();
        assertTrue(length > 0);
        recordFor(300);
        assertEquals(length, clip.length());
        // A stop after the limit is reached must still leave exactly one clip script, in pcm
        // format.
        AudioWrapper.stopReccord();
        List<String> sent = GameRun.scripts();
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).startsWith("onNativeMessage(16,{\"format\":\"pcm\""));
    }

    @Test
    public void aStopBeforeTheDialogOpensLeavesNoDialog() throws Exception {
        // The start runs on a thread other than the main one and returns before the main looper
        // runs. A stop right after must leave no dialog once the looper runs, while one clip is
        // still sent.
        Thread gameThread = new Thread(() -> AudioWrapper.beginReccord("a"));
        gameThread.start();
        gameThread.join();
        AudioWrapper.stopReccord();
        recordFor(300);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, GameRun.scripts().size());
    }

    @Test
    public void permissionsAreAskedOnlyWhenNotGranted() {
        // With no permissions granted, AudioWrapper.Test asks for the microphone with request code
        // 20, and the storage check asks for read storage with 21.
        AudioWrapper.Test();
        ShadowActivity.PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
        assertEquals(20, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);
        AudioWrapper.checkPermissionStorage();
        asked = shadowOf(game).getLastRequestedPermission();
        assertEquals(21, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, asked.requestedPermissions);

        // A fresh game with both permissions granted: neither check may ask, so the new activity
        // has no request recorded.
        game = GameRun.openGame();
        AudioWrapper.mInstance = null;
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        AudioWrapper.checkPermissionMic();
        AudioWrapper.checkPermissionStorage();
        assertNull(shadowOf(game).getLastRequestedPermission());
    }

    @Test
    public void playSendsItsEndAndASecondCallStopsIt() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener collects the shadow of every MediaPlayer created, so the end of the test
        // can check that each one was released.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        clip.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // 32000 zero bytes are one second at 16 kHz and 2 bytes per sample, matching the 1000
            // ms duration registered with no preparation delay.
            out.write(new byte[32000]);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AudioWrapper.play("a");
        // 1100 ms of looper time carries the 1000 ms clip past its end, which sends 18 with "1".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(Collections.singletonList("onNativeMessage(18,\"1\");"), GameRun.scripts());

        // A second play call made during playback, at 500 ms, stops it. Neither the stop nor the
        // following 1000 ms adds a script.
        AudioWrapper.play("a");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AudioWrapper.play("a");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, GameRun.scripts().size());

        // A data source registered to throw makes the play of b fail when its source is set.
        ShadowMediaPlayer.addException(DataSource.toDataSource(clip.getParent() + "/b.pcm"), new IOException("unreadable"));
        AudioWrapper.play("b");
        // Played to the end, stopped, failed: each player is released.
        assertEquals(3, players.size());
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }

    @Test
    public void deleteRemovesTheClip() throws Exception {
        clip.getParentFile().mkdirs();
        assertTrue(clip.createNewFile());
        // delete removes voice/a.pcm and sends 17 with 0.
        AudioWrapper.delete("a");
        assertFalse(clip.exists());
        assertEquals(Collections.singletonList("onNativeMessage(17,0);"), GameRun.scripts());
    }
}
