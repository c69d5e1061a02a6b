package fragments;

import android.app.Application;

import com.elvovia.ad.internal.FiveError;
import com.elvovia.ad.internal.FiveErrorCode;
import com.elvovia.ad.internal.storage.CacheEntry;
import com.elvovia.ad.internal.storage.CacheManager;
import com.elvovia.ad.internal.storage.FileContent;
import com.elvovia.ad.internal.storage.FileStorage;
import com.elvovia.ad.internal.storage.SaveDataTask;
import com.elvovia.ad.internal.storage.SaveKeyTask;
import com.elvovia.ad.internal.storage.StorageContext;
import com.elvovia.ad.internal.util.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The FIVE SDK's save tasks write their files through FileStorage, keep the wanted version, drop the rest;
 * a save that cannot write is reported, a missing file is a load error.
 * Nothing in the app reaches this fragment, so it runs under a plain Application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileStorageTest {

    private final List<FiveError> errors = new ArrayList<>();
    private FileStorage storage;
    private CacheManager cache;

    @Before
    public void setUp() {
        storage = new FileStorage(RuntimeEnvironment.getApplication().getFilesDir(), errors::add);
        assertTrue(storage.initialize().isSuccess);
        cache = new CacheManager(new StorageContext(storage), errors::add);
    }

    @Test
    public void aNewerDataVersionReplacesTheFileItSaved() {
        cache.dataVersion = 1;
        new SaveDataTask(cache, "first".getBytes(), 1).run();
        cache.dataVersion = 2;
        new SaveDataTask(cache, "second".getBytes(), 2).run();

        assertEquals("mua-2", cache.currentDataName);
        assertFalse(storage.fileExists("mua-1").value);
        Result<FileContent> loaded = storage.loadFile("mua-2");
        assertTrue(loaded.isSuccess);
        assertArrayEquals("second".getBytes(), loaded.value.data);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void aSaveThatIsNoLongerWantedIsDeleted() {
        cache.dataVersion = 3;
        new SaveDataTask(cache, "old".getBytes(), 2).run();

        assertNull(cache.currentDataName);
        assertFalse(storage.fileExists("mua-2").value);
    }

    @Test
    public void theCurrentKeyVersionDropsTheOtherKeys() {
        cache.keyVersion = 1;
        new SaveKeyTask(cache, "key-a", "A", 1).run();
        cache.keyFiles.put("key-a", new CacheEntry(storage, "key-a", errors::add));
        new SaveKeyTask(cache, "key-b", "B", 1).run();

        assertFalse(cache.keyFiles.containsKey("key-a"));
        assertFalse(storage.fileExists("key-a").value);
        assertEquals("B", new String(storage.loadFile("key-b").value.data));
    }

    @Test
    public void aFailedSaveIsReportedAndKeepsTheCurrentFile() {
        // initialize() was never called: the directory does not exist, so the temp file cannot be made.
        FileStorage uninitialized = new FileStorage(new File(RuntimeEnvironment.getApplication().getFilesDir(),
                "never-initialized"), errors::add);
        cache = new CacheManager(new StorageContext(uninitialized), errors::add);
        cache.dataVersion = 1;
        cache.currentDataName = "mua-0";

        new SaveDataTask(cache, "data".getBytes(), 1).run();

        assertEquals(1, errors.size());
        assertEquals(FiveErrorCode.FIVE_DIRECTORY_SAVE_DATA_IO_EXCEPTION, errors.get(0).code);
        assertEquals("mua-0", cache.currentDataName);
    }

    @Test
    public void aMissingFileIsALoadErrorAndDeletingItSucceeds() {
        Result<FileContent> loaded = storage.loadFile("absent");
        assertFalse(loaded.isSuccess);
        assertNull(loaded.value);
        assertEquals(FiveErrorCode.FIVE_DIRECTORY_LOAD_DATA_IO_EXCEPTION, loaded.error.code);

        assertTrue(storage.deleteFile("absent").isSuccess);
    }
}
