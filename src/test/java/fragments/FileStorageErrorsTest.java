package fragments;

import android.app.Application;

import com.elvovia.ad.internal.FiveError;
import com.elvovia.ad.internal.FiveErrorCode;
import com.elvovia.ad.internal.storage.CacheManager;
import com.elvovia.ad.internal.storage.FileContent;
import com.elvovia.ad.internal.storage.FileStorage;
import com.elvovia.ad.internal.storage.SaveDataTask;
import com.elvovia.ad.internal.storage.StorageContext;
import com.elvovia.ad.internal.util.Result;
import com.elvovia.ad.internal.util.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** FileStorage's error paths: a save that cannot write, a file that is not there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileStorageErrorsTest {

    private final List<FiveError> errors = new ArrayList<>();

    private FileStorage storage(String dir) {
        return new FileStorage(new File(RuntimeEnvironment.getApplication().getFilesDir(), dir), errors::add);
    }

    @Test
    public void aFailedSaveIsReportedAndKeepsTheCurrentFile() {
        // initialize() was never called: the directory does not exist, so the temp file cannot be made.
        FileStorage storage = storage("never-initialized");
        CacheManager cache = new CacheManager(new StorageContext(storage), errors::add);
        cache.dataVersion = 1;
        cache.currentDataName = "mua-0";

        new SaveDataTask(cache, "data".getBytes(), 1).run();

        assertEquals(1, errors.size());
        assertEquals(FiveErrorCode.FIVE_DIRECTORY_SAVE_DATA_IO_EXCEPTION, errors.get(0).code);
        assertEquals("mua-0", cache.currentDataName);
    }

    @Test
    public void aMissingFileIsALoadErrorAndDeletingItSucceeds() {
        FileStorage storage = storage("missing");
        assertTrue(storage.initialize().isSuccess);

        Result<FileContent> loaded = storage.loadFile("absent");
        assertFalse(loaded.isSuccess);
        assertNull(loaded.value);
        assertEquals(FiveErrorCode.FIVE_DIRECTORY_LOAD_DATA_IO_EXCEPTION, loaded.error.code);

        Status deleted = storage.deleteFile("absent");
        assertTrue(deleted.isSuccess);
    }
}
