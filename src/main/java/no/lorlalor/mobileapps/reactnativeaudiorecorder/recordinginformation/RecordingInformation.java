/*
 * Streams recording readings to an event source from a background thread. startPublishingEvents
 * submits a loop that emits an amplitude event, a file-fraction event and a file-size event, all
 * taken from the information source, then sleeps 20 milliseconds and repeats. stopPublishingEvents
 * cancels that task with an interrupt. The task handle is the only state the two calls share, and
 * stop must follow a start.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder.recordinginformation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import no.lorlalor.mobileapps.reactnativeaudiorecorder.events.GotAmplitudeReading;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.events.GotFileFractionUsedReading;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.events.GotFileSizeUsedReading;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.EventSource;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.EventStreamSource;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.RecordingInformationSource;

public class RecordingInformation implements EventStreamSource {
    /**
     * With a single thread, a second loop submitted while one is running waits until the first is
     * cancelled.
     */
    private final ExecutorService backgroundThreadQueue = Executors.newFixedThreadPool(1);
    private final EventSource eventSource;
    private final RecordingInformationSource informationSource;
    private Future<?> currentPublishingTask;

    public RecordingInformation(EventSource eventSource, RecordingInformationSource informationSource) {
        this.eventSource = eventSource;
        this.informationSource = informationSource;
    }

    @Override
    public void startPublishingEvents() {
        // Each call replaces the stored handle, so stop cancels only the most recent task.
        currentPublishingTask = backgroundThreadQueue.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    publishUntilInterrupted();
                } catch (InterruptedException e) {
                    // Do nothing. Publishing was stopped
                }
            }
        });
    }

    private void publishUntilInterrupted() throws InterruptedException {
        // Thread.interrupted clears the flag as it checks it. An interrupt that arrives during the
        // sleep ends the loop through InterruptedException instead.
        while (!Thread.interrupted()) {
            eventSource.emit(new GotAmplitudeReading(informationSource.lastAmplitude()));
            eventSource.emit(new GotFileFractionUsedReading(informationSource.fileFractionUsed()));
            eventSource.emit(new GotFileSizeUsedReading(informationSource.fileSize()));

            Thread.sleep(20);
        }
    }

    @Override
    public void stopPublishingEvents() {
        if (currentPublishingTask == null) {
            throw new IllegalStateException("stopPublishingEvents() called before startPublishingEvents()");
        }

        // Passing true interrupts the looping thread, which is what ends publishUntilInterrupted.
        currentPublishingTask.cancel(/* mayInterruptIfRunning: */ true);
    }
}
