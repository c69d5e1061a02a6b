/*
 * Stores named byte files in a subdirectory of a base directory and reports caught failures as a
 * Status or Result carrying a FiveError instead of throwing. initialize creates the directory and
 * sets its permissions. saveFile writes through a synced temporary file that is then renamed onto
 * the target, and loadFile reads a whole file into memory. deleteFile and makeReadable act on
 * files found through fileExists. File paths come from getFile, and a SecurityException at each
 * step becomes a failed result with its own error code.
 */
package com.elvovia.ad.internal.storage;

import android.util.Log;

import androidx.annotation.NonNull;

import com.elvovia.ad.Logger2;
import com.elvovia.ad.StringBuilderFactory;
import com.elvovia.ad.internal.FiveError;
import com.elvovia.ad.internal.FiveErrorCode;
import com.elvovia.ad.internal.util.Result;
import com.elvovia.ad.internal.util.Status;
import com.safedk.android.internal.partials.LINEFilesBridge;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileStorage implements Storage {
    @NonNull
    public final File directory;
    @NonNull
    public final Logger2 logger;

    /**
     * Files live in a child directory named com.elvovia under the given base; nothing is created
     * here, so initialize must run first or saveFile cannot create its temporary file.
     */
    public FileStorage(@NonNull File file, @NonNull Logger2 logger) {
        this.directory = new File(file, "com.elvovia");
        this.logger = logger;
    }

    /**
     * An absent file counts as already deleted and succeeds; only a failed existence check, a
     * false return from delete or a SecurityException produce a failure.
     */
    @NonNull
    public final Status deleteFile(@NonNull String name) {
        Result<Boolean> exists = fileExists(name);
        if (!exists.isSuccess) {
            return Status.failed(exists.error);
        }
        if (!exists.value.booleanValue()) {
            return Status.succeeded();
        }
        File file = getFile(name);
        try {
            if (!file.delete()) {
                return Status.failed(new FiveError(FiveErrorCode.FIVE_DIRECTORY_FILE_DELETE_FAILED, "File path: " + file.getAbsolutePath(), (Throwable) null, (FiveError) null));
            }
            return Status.succeeded();
        } catch (SecurityException e) {
            return Status.failed(new FiveError(FiveErrorCode.FIVE_DIRECTORY_FILE_DELETE_EXCEPTION, StringBuilderFactory.newBuilder("File path: ").append(file.getAbsolutePath()).toString(), e, (FiveError) null));
        }
    }

    /**
     * Only a failed existence check stops it early; a missing file still reaches setReadable,
     * whose false return yields the set-readable error. The false second argument grants read
     * access to all users, not only the owner.
     */
    @NonNull
    public final Status makeReadable(@NonNull String name) {
        Result<Boolean> exists = fileExists(name);
        if (!exists.isSuccess) {
            return Status.failed(exists.error);
        }
        File file = getFile(name);
        try {
            if (!file.setReadable(true, false)) {
                return Status.failed(new FiveError(FiveErrorCode.FIVE_DIRECTORY_SET_READABLE_FAILED, "File path: " + file.getAbsolutePath(), (Throwable) null, (FiveError) null));
            }
            return Status.succeeded();
        } catch (SecurityException e) {
            return Status.failed(new FiveError(FiveErrorCode.FIVE_DIRECTORY_SET_READABLE_SECURITY_EXCEPTION, StringBuilderFactory.newBuilder("File path: ").append(file.getAbsolutePath()).toString(), e, (FiveError) null));
        }
    }

    /**
     * Works in two stages: it reads the length, which sizes the buffer, then reads the bytes.
     * File.length gives 0 for a missing file, so that case reaches the FileInputStream
     * constructor, whose FileNotFoundException comes back as the IO error.
     */
    @NonNull
    public final Result<FileContent> loadFile(@NonNull String name) {
        File file = getFile(name);
        Result lengthResult;
        try {
            // The long length is cast to int, so sizes are kept exactly only below 2^31 bytes.
            lengthResult = Result.ofValue(Integer.valueOf((int) file.length()));
        } catch (SecurityException e) {
            lengthResult = Result.ofError(new FiveError(FiveErrorCode.FIVE_DIRECTORY_FILE_LENGTH_EXCEPTION, StringBuilderFactory.newBuilder("File path: ").append(file.getAbsolutePath()).toString(), e, (FiveError) null));
        }
        if (!lengthResult.isSuccess) {
            return Result.ofError(lengthResult.error);
        }
        int length = (Integer) lengthResult.value;
        File dataFile = getFile(name);
        BufferedInputStream stream = null;
        try {
            // Allocating the buffer can throw OutOfMemoryError for a large file; the catch below
            // returns that as an error result instead of letting it propagate.
            byte[] data = new byte[length];
            stream = new BufferedInputStream(new FileInputStream(dataFile));
            int offset = 0;
            int readCount = 0;
            // Gives up after 16 reads even if the buffer is not full yet.
            while (offset < length && readCount < 16) {
                // read may return fewer bytes than asked, so offset advances by each count.
                // Example: a 100-byte file delivered as 60 then 40 bytes fills in two reads, while
                // one byte per read stops after 16 bytes and fails.
                int read = stream.read(data, offset, length - offset);
                // A -1 before the buffer is full means the stream ended short of the length taken
                // earlier, so the stream is closed and the EOF error returned.
                if (read < 0) {
                    Result<FileContent> eofResult = Result.ofError(new FiveError(FiveErrorCode.FIVE_DIRECTORY_LOAD_DATA_UNEXPECTED_EOF));
                    try {
                        stream.close();
                    } catch (IOException e) {
                        Log.getStackTraceString(e);
                        this.logger.getClass();
                    }
                    return eofResult;
                }
                offset += read;
                readCount++;
            }
            try {
                stream.close();
            } catch (IOException e) {
                Log.getStackTraceString(e);
                this.logger.getClass();
            }
            // Reached when the 16-read limit runs out first; the stream has already been closed.
            if (offset < length) {
                return Result.ofError(new FiveError(FiveErrorCode.FIVE_DIRECTORY_LOAD_DATA_INPUT_STREAM_READ_EXCEED_THRESHOLD));
            }
            return Result.ofValue(new FileContent(data, length));
        } catch (OutOfMemoryError e) {
            Result<FileContent> outOfMemoryResult = Result.ofError(new FiveError(FiveErrorCode.FIVE_DIRECTORY_LOAD_DATA_OUT_OF_MEMORY, "File path: " + dataFile.getAbsolutePath(), e, (FiveError) null));
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException closeError) {
                    Log.getStackTraceString(closeError);
                    this.logger.getClass();
                }
            }
            return outOfMemoryResult;
        } catch (SecurityException e) {
            Result<FileContent> securityResult = Result.ofError(new FiveError(FiveErrorCode.FIVE_DIRECTORY_LOAD_DATA_SECURITY_EXCEPTION, "File path: " + dataFile.getAbsolutePath(), e, (FiveError) null));
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException closeError) {
                    Log.getStackTraceString(closeError);
                    this.logger.getClass();
                }
            }
            return securityResult;
        } catch (IOException e) {
            Result<FileContent> ioResult = Result.ofError(new FiveError(FiveErrorCode.FIVE_DIRECTORY_LOAD_DATA_IO_EXCEPTION, "File path: " + dataFile.getAbsolutePath(), e, (FiveError) null));
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException closeError) {
                    Log.getStackTraceString(closeError);
                    this.logger.getClass();
                }
            }
            return ioResult;
        } catch (Throwable th) {
            // Any other throwable still gets the stream closed before it propagates unchanged.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException closeError) {
                    Log.getStackTraceString(closeError);
                    this.logger.getClass();
                }
            }
            throw th;
        }
    }

    /**
     * An existing directory succeeds at once, and its permissions are not set again. A new one
     * becomes readable and writable by the owner only and executable by everyone. The first step
     * that returns false ends the chain with its own error code.
     */
    @NonNull
    public final Status initialize() {
        try {
            if (this.directory.exists()) {
                return Status.succeeded();
            }
            if (!this.directory.mkdirs()) {
                return Status.failed(new FiveError(FiveErrorCode.FIVE_DIRECTORY_INITIALIZE_MKDIRS_FAILED, "Data directory path: " + this.directory.getAbsolutePath(), (Throwable) null, (FiveError) null));
            } else if (!this.directory.setReadable(true, true)) {
                return Status.failed(new FiveError(FiveErrorCode.FIVE_DIRECTORY_INITIALIZE_SET_READABLE_FAILED, "Data directory path: " + this.directory.getAbsolutePath(), (Throwable) null, (FiveError) null));
            } else if (!this.directory.setWritable(true, true)) {
                return Status.failed(new FiveError(FiveErrorCode.FIVE_DIRECTORY_INITIALIZE_SET_WRITABLE_FAILED, "Data directory path: " + this.directory.getAbsolutePath(), (Throwable) null, (FiveError) null));
            } else if (this.directory.setExecutable(true, false)) {
                return Status.succeeded();
            } else {
                return Status.failed(new FiveError(FiveErrorCode.FIVE_DIRECTORY_INITIALIZE_SET_EXECUTABLE_FAILED, "Data directory path: " + this.directory.getAbsolutePath(), (Throwable) null, (FiveError) null));
            }
        } catch (SecurityException e) {
            return Status.failed(new FiveError(FiveErrorCode.FIVE_DIRECTORY_INITIALIZE_SECURITY_EXCEPTION, StringBuilderFactory.newBuilder("Data directory path: ").append(this.directory.getAbsolutePath()).toString(), e, (FiveError) null));
        }
    }

    /**
     * Writes to a temporary file in the same directory, flushes and syncs it, then renames it onto
     * the target name. The target name therefore only ever refers to fully written data, and after
     * the rename the file is made readable by all users.
     */
    @NonNull
    public final Status saveFile(@NonNull String name, @NonNull byte[] data) {
        Status status;
        File file = getFile(name);
        FileOutputStream fileOutputStream = null;
        try {
            // With a null suffix, createTempFile uses .tmp and picks a unique name, so concurrent
            // saves into the directory do not write to the same temporary file.
            File tempFile = File.createTempFile("tmp", (String) null, this.directory);
            fileOutputStream = LINEFilesBridge.fileOutputStreamCtor(tempFile);
            fileOutputStream.write(data);
            fileOutputStream.flush();
            // Forces the written bytes to the storage device before the rename exposes them under
            // the target name.
            fileOutputStream.getFD().sync();
            if (!tempFile.renameTo(file)) {
                status = Status.failed(new FiveError(FiveErrorCode.FIVE_DIRECTORY_SAVE_DATA_RENAME_FAILED, "File path: " + file.getAbsolutePath()));
            } else if (!file.setReadable(true, false)) {
                status = Status.failed(new FiveError(FiveErrorCode.FIVE_DIRECTORY_SAVE_DATA_SET_READABLE_FAILED, "File path: " + file.getAbsolutePath(), (Throwable) null, (FiveError) null));
            } else {
                status = Status.succeeded();
            }
            // The status is decided before the stream is closed, so a close failure is swallowed
            // and never turns a success into a failure.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Log.getStackTraceString(e);
                    this.logger.getClass();
                }
            }
            return status;
        } catch (SecurityException e) {
            Status securityStatus = Status.failed(new FiveError(FiveErrorCode.FIVE_DIRECTORY_SAVE_DATA_SECURITY_EXCEPTION, "File path: " + file.getAbsolutePath(), e, (FiveError) null));
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException closeError) {
                    Log.getStackTraceString(closeError);
                    this.logger.getClass();
                }
            }
            return securityStatus;
        } catch (IOException e) {
            Status ioStatus = Status.failed(new FiveError(FiveErrorCode.FIVE_DIRECTORY_SAVE_DATA_IO_EXCEPTION, "File path: " + file.getAbsolutePath(), e, (FiveError) null));
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException closeError) {
                    Log.getStackTraceString(closeError);
                    this.logger.getClass();
                }
            }
            return ioStatus;
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException closeError) {
                    Log.getStackTraceString(closeError);
                    this.logger.getClass();
                }
            }
            throw th;
        }
    }

    /**
     * Builds the path relative to directory without touching the file system, so it never fails;
     * callers check existence separately.
     */
    @NonNull
    public final File getFile(@NonNull String name) {
        return new File(this.directory, name);
    }

    /**
     * A SecurityException from exists comes back as the file-exists error instead of propagating
     * into deleteFile or makeReadable.
     */
    @NonNull
    public final Result<Boolean> fileExists(String name) {
        File file = getFile(name);
        try {
            return Result.ofValue(Boolean.valueOf(file.exists()));
        } catch (SecurityException e) {
            return Result.ofError(new FiveError(FiveErrorCode.FIVE_DIRECTORY_FILE_EXISTS_EXCEPTION, StringBuilderFactory.newBuilder("File path: ").append(file.getAbsolutePath()).toString(), e, (FiveError) null));
        }
    }
}
