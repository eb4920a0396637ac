/*
 * Writes log records as JSON through a log machine and reads stored logs back for upload in
 * chunks. Writing renames a file to a ".cache" name once the next record would push it past 2 MB.
 * It also keeps at most five such cache files per log type by deleting the oldest. Reading first
 * renames each non-empty live file of the type to a cache name. It then walks the cache files plus
 * any files the machine supplies from elsewhere, returning lines in pieces of about 2 MB with a
 * flag that tells whether the file was read to its end.
 */
package com.dc.angry.abstraction.abs.log;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.bean.log.AbsLogInfo;
import com.dc.angry.api.interfaces.log.ILogMachine;
import com.dc.angry.api.interfaces.log.ILogMachineStrategy;
import com.dc.angry.base.arch.tuple.Tuple3;
import com.dc.angry.utils.common.CachePathUtils;
import com.dc.angry.utils.common.DeviceUtil;
import com.dc.angry.utils.common.FileIOUtils;
import com.dc.angry.utils.log.Agl;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * <p>log写入策略
 */
public abstract class AbsLogStrategy<T extends AbsLogInfo> implements ILogMachineStrategy<T> {

    /**
     * Bounds both the size a live file may reach before rollover and the bytes returned by one
     * iterator step.
     */
    private final static long MAX_READ_LENGTH = 2 * 1024 * 1024; // 最大读取文件 2M
    private final static int MAX_FILE_COUNT = 5;
    private final static String SUFFIX = ".cache";

    protected ILogMachine<T> mLogMachine;

    public AbsLogStrategy(ILogMachine<T> logMachine) {
        mLogMachine = logMachine;
    }


    @Override
    public Iterator<Tuple3<File, List<String>, Boolean>> traverse() {
        return new LogMachineIterator(mLogMachine.logType());
    }


    /**
     * Names already ending in ".cache" stay unchanged, so a second rename never stacks suffixes.
     * Other names become "name-<randomId>.cache", and the random part keeps repeated rollovers of
     * the same name apart.
     */
    private String cacheFileName(String fileName) {
        if (fileName.endsWith(SUFFIX)) {
            return fileName;
        }

        return String.format("%s-%s%s", fileName, DeviceUtil.getRandomId(), SUFFIX);
    }

    public void write(T log) {

        String contentText = JSON.toJSONString(log);

        // Size is counted in bytes of the platform default charset, not in characters.
        long len = contentText.getBytes().length;

        // The file name comes from the machine for the current time, so a later time can map to a
        // different file.
        File logFile = new File(CachePathUtils.getLogDirPath(), mLogMachine.getFileName(System.currentTimeMillis()));
        File parentFile = logFile.getParentFile();

        if (logFile.exists()) {
            long len2 = logFile.length();

            // Example: a 2,097,000-byte file plus a 200-byte record exceeds 2,097,152, so the file
            // is renamed before the write.
            if (len2 + len > MAX_READ_LENGTH) {
                logFile.renameTo(new File(parentFile, cacheFileName(logFile.getName())));
                // 清理文件
                if (parentFile != null && parentFile.exists()) {
                    cleanCacheFiles(parentFile);
                }
            }
        }

        mLogMachine.write(contentText);
    }

    private void cleanCacheFiles(File parentFile) {
        // Only this machine's log type is counted; cache files of other types are never deleted
        // here.
        File[] files = parentFile.listFiles((pathname, name) -> name.startsWith(mLogMachine.logType()) && name.endsWith(SUFFIX));
        if (files != null && files.length > MAX_FILE_COUNT) {
            // With 8 cache files, 3 are removed.
            int removeCount = files.length - MAX_FILE_COUNT;

            // Holds the oldest files found so far, sorted oldest first and never longer than
            // removeCount.
            List<File> fileList = new ArrayList<>();

            for (File file : files) {
                if (fileList.size() == 0) {
                    fileList.add(file);
                    continue;
                }

                int insertIndex = -1;

                // Scanning down to index 0 leaves insertIndex at the first entry newer than the
                // file, which keeps the list in ascending order.
                for (int i = fileList.size() - 1; i >= 0; i--) {
                    if (file.lastModified() < fileList.get(i).lastModified()) {
                        insertIndex = i;
                    }
                }
                if (insertIndex >= 0) {
                    fileList.add(insertIndex, file);
                    // After an insertion the newest kept entry drops off, so the list stays at
                    // removeCount.
                    if (fileList.size() > removeCount) {
                        fileList.remove(fileList.size() - 1);
                    }
                } else if (fileList.size() < removeCount) {
                    // 比已选文件都新，但名额未满时仍需保留
                    fileList.add(file);
                }
            }

            for (File file : fileList) {
                file.delete();
            }
        }
    }

    private class LogMachineIterator implements Iterator<Tuple3<File, List<String>, Boolean>> {

        /**
         * Files are visited in this order: cache files first, then those from the machine's other
         * location.
         */
        private final List<File> logFiles = new ArrayList<>();

        /**
         * Byte offset where the next read of the current file resumes; -1 or 0 means from the
         * start.
         */
        private long lastAccessIndex = -1;
        private int curFileIndex;
        /**
         * Lines or crash files handed out so far across all files; once this exceeds the machine's
         * limit, iteration stops even if files remain.
         */
        private int curUploadCount = 0;

        LogMachineIterator(String logType) {
            // 从缓存记录中读取log

            File cacheDir = new File(CachePathUtils.getLogDirPath());

            // 将log目录下的非cache重命名到cache
            moveFileToCache(cacheDir, logType);

            File[] cacheFiles = cacheDir.listFiles((dir, name) -> name.startsWith(logType) && name.endsWith(SUFFIX));

            // requireNonNull throws when the directory cannot be listed, for example when it does
            // not exist.
            logFiles.addAll(Arrays.asList(Objects.requireNonNull(cacheFiles)));
            File[] otherFiles = mLogMachine.logFilesFromOtherPlace();
            if (otherFiles != null) {
                logFiles.addAll(Arrays.asList(otherFiles));
            }

        }

        @Override
        public boolean hasNext() {
            if (curUploadCount > mLogMachine.limitUploadCount()) {
                return false;
            }

            return logFiles.size() > 0 && curFileIndex < logFiles.size();
        }

        private void moveFileToCache(File cacheDir, String logType) {
            File[] files = cacheDir.listFiles((dir, name) -> name.startsWith(logType) && !name.endsWith(SUFFIX));

            if (files == null) {
                return;
            }

            for (File file : files) {
                String cacheName = cacheFileName(file.getName());

                // 重命名过来
                if (file.length() > 0) {
                    // Empty files keep their live names and are not picked up by this iteration.
                    boolean success = file.renameTo(new File(file.getParent(), cacheName));
                    if (!success) {
                        Agl.d("log file rename failed: " + file.getName());
                    }
                }
            }
        }

        @Override
        public Tuple3<File, List<String>, Boolean> next() {
            boolean finished = false;

            if (!hasNext()) {
                // Returns null instead of throwing once iteration is over.
                return null;
            }

            File curFile = logFiles.get(curFileIndex);
            final List<String> logData = new ArrayList<>();
            RandomAccessFile randomAccessFile = null;

            // A crash file is returned whole as one entry and counts as a single upload, whatever
            // its size.
            if (mLogMachine.isXCrashFile(curFile)) {
                logData.add(FileIOUtils.readFile2String(curFile));
                curUploadCount += 1;
                finished = true;
            } else {
                try {
                    randomAccessFile = new RandomAccessFile(curFile, "r");
                    // 移动到上次读取位置
                    if (lastAccessIndex > 0) {
                        randomAccessFile.seek(lastAccessIndex);
                    }

                    String line;
                    while ((line = randomAccessFile.readLine()) != null) {
                        // readLine gives each byte as one char; the file is UTF-8
                        logData.add(new String(line.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                        curUploadCount += 1;
                        // Stops once this call has read at least 2 MB past the resume point and
                        // saves the new offset, so the next call continues on the same file.
                        if (randomAccessFile.getFilePointer() - (lastAccessIndex > 0 ? lastAccessIndex : 0) >= MAX_READ_LENGTH) {
                            lastAccessIndex = randomAccessFile.getFilePointer();
                            break;
                        }
                    }

                    // A null line means end of file, so the file index advances; a break leaves
                    // the file unfinished.
                    finished = line == null;
                } catch (Exception e) {
                    e.printStackTrace();
                    // 读取出错时跳过该文件
                    finished = true;
                } finally {
                    FileIOUtils.close(randomAccessFile);
                }
            }


            // Moving to the next file resets the offset so that file is read from its start.
            if (finished) {
                curFileIndex += 1;
                lastAccessIndex = -1;
            }

            return new Tuple3<>(curFile, logData, finished);
        }
    }
}
