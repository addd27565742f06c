/*
 * Runs RNAudioRecorder's methods on the module from BridgeExample's registry, with Mockito's
 * mockConstruction turning every MediaRecorder built inside a try block into a mock, and runs
 * AndroidAudioRecording directly over hand-made mocks. Promise outcomes land in results in call
 * order. Device events arrive as name and data pairs in events from outside the test thread while
 * it sleeps, so the tests wait for them with awaitEvent. The tests pin the recorder settings, the
 * output path under the app's files folder, the start, stop and isRecording rules, the size cap,
 * failed starts and the amplitude scale.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder.reactbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import android.content.Context;
import android.media.MediaRecorder;

import com.facebook.react.bridge.BridgeExample;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import no.lorlalor.mobileapps.reactnativeaudiorecorder.android.AndroidAudioRecording;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.exceptions.CouldNotInitializeDeviceRecorder;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.exceptions.CouldNotOpenFileForRecording;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedConstruction;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The recording jobs of RNAudioRecorder, through the module as the app's host registers it. The
 * device's MediaRecorder is a mock, made where the recorder code creates it.
 */
@RunWith(RobolectricTestRunner.class)
public class RNAudioRecorderModuleTest {
    /**
     * Synchronized because events are added by the module's readings while the test thread reads
     * the list in awaitEvent.
     */
    private final List<List<Object>> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * A plain list: the assertions right after each call expect its promise to be settled already
     * when the call returns.
     */
    private final List<String> results = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();
    private RNAudioRecorderModule module;

    @Before
    public void setUp() throws Exception {
        // Each event is stored as a two-element list so contains() can match it against
        // Arrays.asList(name, data).
        module = (RNAudioRecorderModule) BridgeExample.bridge((name, data) -> events.add(Arrays.asList(name, data)))
                .getModule("RNAudioRecorder");
    }

    @Test
    public void startRecordsIntoTheNamedFileUnderItsCapAndPublishesReadings() throws Exception {
        // A reading of 16384 over a full scale of 32768 should give the amplitude event 0.5.
        try (MockedConstruction<MediaRecorder> recorders = mockConstruction(MediaRecorder.class,
                (recorder, creation) -> when(recorder.getMaxAmplitude()).thenReturn(16384))) {
            // 1000 is the size cap in bytes, passed on to setMaxFileSize.
            module.start("take.mp4", 1000, BridgeExample.promise(results::add));
            assertEquals(Arrays.asList("resolve null"), results);

            MediaRecorder recorder = recorders.constructed().get(0);
            verify(recorder).setAudioSource(MediaRecorder.AudioSource.MIC);
            verify(recorder).setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            verify(recorder).setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);
            verify(recorder).setAudioSamplingRate(22050);
            verify(recorder).setAudioEncodingBitRate(12000);
            verify(recorder).setMaxFileSize(1000);
            File file = new File(context.getFilesDir(), "take.mp4");
            // The bare name resolves to an absolute path in the app's files folder.
            verify(recorder).setOutputFile(file.getAbsolutePath());
            verify(recorder).start();

            awaitEvent("amplitudeReading", 0.5);
            // The mock writes nothing, so the first size reading is 0.0.
            awaitEvent("fileSize", 0.0);
            // The test writes the file itself; 250 bytes against the cap of 1000 gives a fraction
            // used of 0.25.
            Files.write(file.toPath(), new byte[250]);
            awaitEvent("fileSize", 250.0);
            awaitEvent("fileFractionUsed", 0.25);
            // Stopped inside the block so the readings end before the mocked construction is
            // closed.
            module.stop(BridgeExample.promise(results::add));
        }
    }

    @Test
    public void isRecordingBetweenStartAndStop() throws Exception {
        try (MockedConstruction<MediaRecorder> recorders = mockConstruction(MediaRecorder.class)) {
            // isRecording resolves false before start, true after start and false again after
            // stop; start and stop resolve null.
            module.isRecording(BridgeExample.promise(results::add));
            module.start("take.mp4", 1000, BridgeExample.promise(results::add));
            module.isRecording(BridgeExample.promise(results::add));
            module.stop(BridgeExample.promise(results::add));
            module.isRecording(BridgeExample.promise(results::add));
        }
        assertEquals(Arrays.asList("resolve false", "resolve null", "resolve true", "resolve null", "resolve false"), results);
    }

    @Test
    public void startWhileRecordingIsRefusedAndTheRecordingGoesOn() throws Exception {
        try (MockedConstruction<MediaRecorder> recorders = mockConstruction(MediaRecorder.class)) {
            module.start("first.mp4", 1000, BridgeExample.promise(results::add));
            // The second start rejects and builds no second recorder; the first recording keeps
            // going and is the one stop stops.
            module.start("second.mp4", 1000, BridgeExample.promise(results::add));
            assertEquals(1, recorders.constructed().size());
            module.stop(BridgeExample.promise(results::add));
            verify(recorders.constructed().get(0)).stop();
        }
        assertEquals(Arrays.asList("resolve null", "reject Could not start recording", "resolve null"), results);
    }

    @Test
    public void stopEndsTheRecordingAndItsReadings() throws Exception {
        try (MockedConstruction<MediaRecorder> recorders = mockConstruction(MediaRecorder.class)) {
            module.start("take.mp4", 1000, BridgeExample.promise(results::add));
            // Waiting for a first reading proves readings run before stop, so the quiet period
            // below means they ended.
            awaitEvent("fileSize", 0.0);
            module.stop(BridgeExample.promise(results::add));
            assertEquals(Arrays.asList("resolve null", "resolve null"), results);
            verify(recorders.constructed().get(0)).stop();
            // recordingStopped carries null data.
            awaitEvent("recordingStopped", null);

            // The first sleep lets a reading already under way land; after that the count must
            // stay the same across a second 100 ms.
            Thread.sleep(100);
            int count = events.size();
            Thread.sleep(100);
            assertEquals(count, events.size());
        }
    }

    @Test
    public void reachingTheSizeCapStopsTheRecorder() throws Exception {
        try (MockedConstruction<MediaRecorder> recorders = mockConstruction(MediaRecorder.class)) {
            module.start("take.mp4", 1000, BridgeExample.promise(results::add));
            MediaRecorder recorder = recorders.constructed().get(0);
            ArgumentCaptor<MediaRecorder.OnInfoListener> listener = ArgumentCaptor.forClass(MediaRecorder.OnInfoListener.class);
            verify(recorder).setOnInfoListener(listener.capture());

            // A max-duration notice is ignored; only the file-size notice stops the recorder.
            listener.getValue().onInfo(recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
            verify(recorder, never()).stop();
            listener.getValue().onInfo(recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED, 0);
            verify(recorder).stop();
            awaitEvent("maxFileSizeReached", null);
            // The cap event is sent once; the list is copied first because frequency iterates, and
            // the synchronized wrapper locks only single calls.
            assertEquals(1, Collections.frequency(new ArrayList<>(events), Arrays.asList("maxFileSizeReached", null)));

            // The recorder is released by now: stop ends the session without stopping it again.
            module.stop(BridgeExample.promise(results::add));
            // verify's default of one call shows that stop was not called a second time.
            verify(recorder).stop();
            assertEquals(Arrays.asList("resolve null", "resolve null"), results);
        }
    }

    @Test
    public void pathOfAndDeleteUseTheAppsFilesFolder() throws Exception {
        File file = new File(context.getFilesDir(), "take.mp4");
        // pathOf resolves the absolute path whether or not the file exists.
        module.pathOf("take.mp4", BridgeExample.promise(results::add));
        assertTrue(file.createNewFile());
        module.delete("take.mp4", BridgeExample.promise(results::add));
        assertFalse(file.exists());
        // Deleting a file that is already gone rejects.
        module.delete("take.mp4", BridgeExample.promise(results::add));
        assertEquals(Arrays.asList("resolve " + file.getAbsolutePath(), "resolve null", "reject Could not delete the recording"), results);
    }

    @Test
    public void stopBeforeStartIsRefused() {
        // stop without a session throws straight out of the method instead of rejecting the
        // promise.
        assertThrows(IllegalStateException.class, () -> module.stop(BridgeExample.promise(results::add)));
    }

    @Test
    public void failedStartsReject() throws Exception {
        // A prepare that throws IOException surfaces as CouldNotOpenFileForRecording, and a start
        // that throws IllegalStateException surfaces as CouldNotInitializeDeviceRecorder.
        MediaRecorder unopenable = mock(MediaRecorder.class);
        doThrow(new IOException()).when(unopenable).prepare();
        assertThrows(CouldNotOpenFileForRecording.class, () -> new AndroidAudioRecording(unopenable).start());
        MediaRecorder unstartable = mock(MediaRecorder.class);
        doThrow(new IllegalStateException()).when(unstartable).start();
        assertThrows(CouldNotInitializeDeviceRecorder.class, () -> new AndroidAudioRecording(unstartable).start());

        try (MockedConstruction<MediaRecorder> recorders = mockConstruction(MediaRecorder.class,
                (recorder, creation) -> doThrow(new IOException()).when(recorder).prepare())) {
            // Through the module, a prepare that throws IOException and a start that throws
            // RuntimeException both reject with the same message.
            module.start("take.mp4", 1000, BridgeExample.promise(results::add));
        }
        try (MockedConstruction<MediaRecorder> recorders = mockConstruction(MediaRecorder.class,
                // A device's recorder throws so when its microphone is busy.
                (recorder, creation) -> doThrow(new RuntimeException("start failed.")).when(recorder).start())) {
            module.start("take.mp4", 1000, BridgeExample.promise(results::add));
        }
        // Neither failed start leaves a session behind, so isRecording resolves false.
        module.isRecording(BridgeExample.promise(results::add));
        assertEquals(Arrays.asList("reject Could not start recording", "reject Could not start recording", "resolve false"), results);
    }

    @Test
    public void amplitudeIsTheReadingOverFullScaleOnlyWhileRecording() throws Exception {
        MediaRecorder recorder = mock(MediaRecorder.class);
        // 8192 over the full scale of 32768 is 0.25.
        when(recorder.getMaxAmplitude()).thenReturn(8192);
        AndroidAudioRecording recording = new AndroidAudioRecording(recorder);
        // Before start and after stop the amplitude reads 0.0, whatever the recorder reports.
        assertEquals(0.0, recording.lastAmplitude().doubleValue(), 0);
        recording.start();
        assertEquals(0.25, recording.lastAmplitude().doubleValue(), 0);
        recording.stop();
        assertEquals(0.0, recording.lastAmplitude().doubleValue(), 0);
    }

    private void awaitEvent(String name, Object data) throws InterruptedException {
        // Polls up to 100 times, 20 ms apart, for about 2 seconds; data is compared with equals,
        // so numbers must be passed as Double, 0.0 and not 0.
        for (int i = 0; i < 100 && !events.contains(Arrays.asList(name, data)); i++) {
            Thread.sleep(20);
        }
        assertTrue(name + " " + data + " did not arrive", events.contains(Arrays.asList(name, data)));
    }
}
