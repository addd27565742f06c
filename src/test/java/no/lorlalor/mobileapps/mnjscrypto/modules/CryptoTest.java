/*
 * Drives the Crypto module fetched from BridgeExample's registry over files in a temporary folder,
 * collecting each promise's outcome in results as resolve or reject strings. It checks that an
 * empty file and a 100,000-byte file come back unchanged, that plain, altered or missing input
 * rejects, and which messages are used. Each check reads files and results right after the call,
 * so it needs each call finished and its promise settled by the time the call returns.
 */
package no.lorlalor.mobileapps.mnjscrypto.modules;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.facebook.react.bridge.BridgeExample;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Crypto's jobs, through the module as the app's host registers it. */
@RunWith(RobolectricTestRunner.class)
public class CryptoTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    /**
     * JUnit makes a new test object for each test, so results starts empty in each.
     */
    private final List<String> results = new ArrayList<>();
    private Crypto crypto;

    @Before
    public void setUp() throws Exception {
        crypto = (Crypto) BridgeExample.bridge((name, data) -> { }).getModule("Crypto");
    }

    @Test
    public void filesComeBackAfterEncryptingAndDecrypting() throws Exception {
        byte[] recording = new byte[100_000];
        // A fixed seed gives the same bytes on every run.
        new Random(1).nextBytes(recording);
        // Any non-empty output differs from the empty input, so for that case the inequality check
        // only asks that something was written.
        for (byte[] content : Arrays.asList(new byte[0], recording)) {
            File source = write("source", content);
            File encrypted = new File(folder.getRoot(), "encrypted");
            File decrypted = new File(folder.getRoot(), "decrypted");
            crypto.encryptFile(source.getPath(), encrypted.getPath(), BridgeExample.promise(results::add));
            assertFalse(Arrays.equals(content, Files.readAllBytes(encrypted.toPath())));
            crypto.decryptFile(encrypted.getPath(), decrypted.getPath(), BridgeExample.promise(results::add));
            assertArrayEquals(content, Files.readAllBytes(decrypted.toPath()));
        }
        assertEquals(Arrays.asList("resolve success", "resolve success", "resolve success", "resolve success"), results);
    }

    @Test
    public void plainOrChangedFilesDoNotDecrypt() throws Exception {
        // The text is longer than 28 bytes, a 12-byte IV plus a 16-byte tag, so decrypting it
        // fails on its content, not its length.
        File plain = write("plain", "not encrypted, but long enough to hold an IV and a tag".getBytes());
        crypto.decryptFile(plain.getPath(), folder.getRoot() + "/out", BridgeExample.promise(results::add));

        File encrypted = new File(folder.getRoot(), "encrypted");
        crypto.encryptFile(plain.getPath(), encrypted.getPath(), BridgeExample.promise(results::add));
        byte[] changed = Files.readAllBytes(encrypted.toPath());
        // Byte 20 lies past a 12-byte IV, inside the ciphertext; flipping its lowest bit leaves
        // the file length as it was.
        changed[20] ^= 1;
        Files.write(encrypted.toPath(), changed);
        crypto.decryptFile(encrypted.getPath(), folder.getRoot() + "/out", BridgeExample.promise(results::add));
        assertEquals(Arrays.asList("reject Decrypt file failed", "resolve success", "reject Decrypt file failed"), results);
    }

    @Test
    public void missingFileDoesNotEncrypt() {
        // A source that doesn't exist rejects with the encrypt message.
        crypto.encryptFile(folder.getRoot() + "/missing", folder.getRoot() + "/out", BridgeExample.promise(results::add));
        assertEquals(Arrays.asList("reject Encrypt file failed"), results);
    }

    private File write(String name, byte[] content) throws Exception {
        File file = new File(folder.getRoot(), name);
        Files.write(file.toPath(), content);
        return file;
    }
}
