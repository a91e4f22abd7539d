/*
 * Buffers log entries in an unbounded first-in-first-out queue and drains them on a background
 * coroutine, which appends each entry to a dated file in a subfolder named by its type. Callers
 * push LogVo items with enqueue. startLogWriter launches the draining loop on the IO dispatcher
 * under the job from CoroutineGuard, and cancelLogWriter cancels that job. Each entry is written
 * under a file lock as a timestamp, " : ", the formatted messages and a newline.
 */
package com.dornenex.toolsutils.log

import java.io.RandomAccessFile
import java.io.Serializable
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.CoroutineGuard
import unnamed.LocalFileManager
import unnamed.LogPathProvider

/**
 * 基于LinkedBlockingQueue实现的先进先出日志队列，
 * 由子协程取出日志并按类型写入日志文件
 */
object MyQueueLinkedUtils {

    private val logQueue = LinkedBlockingQueue<LogVo>()

    private val scope = CoroutineGuard.createJob()

    fun enqueue(buffer: LogVo) {
        logQueue.offer(buffer)
    }

    fun dequeue(): LogVo? {
        // take blocks the calling thread until an entry arrives, so this never actually returns
        // null.
        return logQueue.take()
    }

    fun isQueueEmpty(): Boolean {
        return logQueue.isEmpty()
    }


    /**
     * Each call launches another loop, and all loops drain the same shared queue.
     */
    fun startLogWriter() {
        CoroutineScope(scope).launch(AppDispatchers.io()) {
            while (true) {
                val take = dequeue()
                // This check runs only after take returns, so after cancellation the loop stays
                // blocked until one more entry arrives, and that entry is not written.
                if (scope.isCancelled) {
                    break
                }
                if (null != take) {
                    val logPath =
                        LogPathProvider.basePath() + "/Log/AppLog"
                    LocalFileManager.createDirectory(logPath)
                    LocalFileManager.createDirectory(logPath + "/" + take.type)
                    val logFile = LocalFileManager.createLogFile(logPath + "/" + take.type, Date())
                    try {
                        val randomAccessFile = RandomAccessFile(logFile, "rw")
                        // Seeking to the current length makes the following write append to the
                        // end of the file.
                        randomAccessFile.seek(logFile.length())
                        //执行写入
                        val channel = randomAccessFile.channel
                        //File channel write -> force
                        channel.force(true)
                        // 锁定文件
                        val lock = channel.lock()
                        val formatter =
                            SimpleDateFormat(LogPathProvider.datePattern(), Locale.CHINA)
                        val date = Date()
                        val str: String =
                            formatter.format(date) + " : " + LogUtils.formatMessages(take.messages) + "\n"

                        val byteBuffer = ByteBuffer.wrap(str.toByteArray())
                        channel.write(byteBuffer)
                        lock.release()
                        channel.close()
                    } catch (_: java.lang.Exception) {
                    }
                }
            }
        }
    }

    fun cancelLogWriter() {
        scope.cancel()
    }

    /**
     * type becomes the subdirectory name, so entries of different types go to separate files.
     */
    data class LogVo(val messages: Array<out Any?>, val type: String) : Serializable
}
