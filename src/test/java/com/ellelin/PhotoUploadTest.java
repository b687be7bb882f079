/*
 * Robolectric tests of the photo module's toForLocalImg upload. Each test writes local JPEG files
 * and builds the images JSON, then calls the module with OSS settings and a key prefix. It checks
 * the callback arguments, the progress events sent to JS and the objects stored by TestApp.oss.
 */
package com.ellelin;

import static org.junit.Assert.assertEquals;

import com.ellelin.imguploading.PhotoSelectModule;
import com.facebook.react.bridge.ReactContext;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Each JS event, recorded as its name followed by its data.
     */
    private final List<Object> events = new ArrayList<>();
    private Object[] result;
    private PhotoSelectModule module;

    @Before
    public void start() throws Exception {
        ReactContext react = TestApp.start().getCurrentReactContext();
        // Records every event so that the order of progress events can be compared as one string.
        react.jsListeners.add((name, data) -> events.add(name + data));
        module = (PhotoSelectModule) react.getNativeModule("AndroidPhotoSelect");
    }

    private void upload(String endPoint) throws Exception {
        events.clear();
        result = null;
        // Built by hand: "[" goes before the first entry and "," before the rest, and the call
        // below adds the closing "]".
        StringBuilder images = new StringBuilder();
        File dir = folder.newFolder();
        for (String name : new String[] {"a.jpg", "b.jpg"}) {
            File image = new File(dir, name);
            // An 80x60 black JPEG; the successful run expects 40x30 back, half on each side.
            ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "jpg", image);
            images.append(images.length() == 0 ? "[" : ",").append("{\"Url\":\"file://").append(image)
                    .append("\",\"Souce\":\"album\",\"State\":true}");
        }
        // Only endPoint changes between runs; the bucket name photos prefixes the stored object
        // names checked below.
        String aliyunSet = "{\"accessKey\":\"ak\",\"secretKey\":\"sk\",\"endPoint\":\"" + endPoint
                + "\",\"bucketName\":\"photos\"}";
        // The callback keeps every argument: [0] is the success flag and [1] the list of uploaded
        // keys.
        module.toForLocalImg(images + "]", aliyunSet, "user1/", args -> result = args);
        // Waits until the callback has run.
        TestApp.await(() -> result != null);
        // Two events, one per image, with conut 1 and then 2 of size 2; this check runs in the
        // failing runs too.
        assertEquals("[UpdateProgress{size=2, conut=1}, UpdateProgress{size=2, conut=2}]", events.toString());
        // Only the two source images remain in the folder afterwards.
        assertEquals(2, dir.list().length);
    }

    @Test
    public void uploadsHalfSizeJpegsOneAfterAnother() throws Exception {
        upload(TestApp.oss.endPoint());
        assertEquals(true, result[0]);
        List<?> keys = (List<?>) result[1];
        assertEquals(2, keys.size());
        for (Object key : keys) {
            // Each key is the given prefix, then digits, then .png, e.g. user1/ followed by a
            // number.
            assertEquals(true, ((String) key).matches("user1/\\d+\\.png"));
            byte[] object = TestApp.oss.objects.get("photos/" + key);
            BufferedImage uploaded = ImageIO.read(new ByteArrayInputStream(object));
            // Both sides are halved: 80x60 becomes 40x30.
            assertEquals(40, uploaded.getWidth());
            assertEquals(30, uploaded.getHeight());
        }
    }

    @Test
    public void failedUploadsAnswerFalse() throws Exception {
        // Nothing is expected to listen on port 1 of localhost, so the upload fails and the flag
        // is false.
        upload("http://127.0.0.1:1");
        assertEquals(false, result[0]);

        // This context answers 403 to the first request under /photos/ and then removes itself, so
        // only that one request is refused; the whole result is still expected to be false.
        TestApp.oss.server.createContext("/photos/", exchange -> {
            TestApp.oss.server.removeContext("/photos/");
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
        });
        upload(TestApp.oss.endPoint());
        assertEquals(false, result[0]);
    }

    @Test
    public void missingImageAnswersFalse() throws Exception {
        // A file in a folder that doesn't exist, with an empty aliyunSet object.
        String images = "[{\"Url\":\"" + new File(folder.getRoot(), "gone/c.jpg") + "\",\"Souce\":\"album\",\"State\":true}]";
        module.toForLocalImg(images, "{}", "user1/", args -> result = args);
        // Checked without waiting, so the false answer must arrive before toForLocalImg returns.
        assertEquals(false, result[0]);
    }
}
