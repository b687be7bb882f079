package com.ellelin;

import static org.junit.Assert.assertEquals;

import com.ellelin.imguploading.PhotoSelectModule;
import com.facebook.react.bridge.ReactContext;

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
    private final List<Object> events = new ArrayList<>();
    private Object[] result;

    private void upload(String endPoint) throws Exception {
        ReactContext react = TestApp.start().getCurrentReactContext();
        react.jsListeners.add((name, data) -> events.add(name + data));
        PhotoSelectModule module = (PhotoSelectModule) react.getNativeModule("AndroidPhotoSelect");
        StringBuilder images = new StringBuilder();
        for (String name : new String[] {"a.jpg", "b.jpg"}) {
            File image = folder.newFile(name);
            ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "jpg", image);
            images.append(images.length() == 0 ? "[" : ",").append("{\"Url\":\"file://").append(image)
                    .append("\",\"Souce\":\"album\",\"State\":true}");
        }
        String aliyunSet = "{\"accessKey\":\"ak\",\"secretKey\":\"sk\",\"endPoint\":\"" + endPoint
                + "\",\"bucketName\":\"photos\"}";
        module.toForLocalImg(images + "]", aliyunSet, "user1/", args -> result = args);
        TestApp.await(() -> result != null);
        assertEquals("[UpdateProgress{size=2, conut=1}, UpdateProgress{size=2, conut=2}]", events.toString());
        assertEquals(2, folder.getRoot().list().length);
    }

    @Test
    public void uploadsHalfSizeJpegsOneAfterAnother() throws Exception {
        upload(TestApp.oss.endPoint());
        assertEquals(true, result[0]);
        List<?> keys = (List<?>) result[1];
        assertEquals(2, keys.size());
        for (Object key : keys) {
            assertEquals(true, ((String) key).matches("user1/\\d+\\.png"));
            byte[] object = TestApp.oss.objects.get("photos/" + key);
            BufferedImage uploaded = ImageIO.read(new ByteArrayInputStream(object));
            assertEquals(40, uploaded.getWidth());
            assertEquals(30, uploaded.getHeight());
        }
    }

    @Test
    public void lastFailedUploadAnswersFalse() throws Exception {
        upload("http://127.0.0.1:1");
        assertEquals(false, result[0]);
    }
}
