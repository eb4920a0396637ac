/*
 * Android helper service that copies assets to disk, opens settings, browser and installer
 * screens, reads assets as bytes or UTF-8 text, and hashes files with MD5. The file copy and the
 * MD5 run off the main thread and report through a callback or an ITask; the other methods run on
 * the caller's thread. androidService is lateinit and must be set before any method is used.
 */
package com.dc.angry.inner.service.external

import android.content.Intent
import android.net.Uri
import android.os.Build
import com.blankj.utilcode.util.AppUtils
import com.dc.angry.api.service.external.IUtilityService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.arch.action.Action1
import com.dc.angry.base.arch.action.Action2
import com.dc.angry.base.ex.DcEx
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.common.UIHandler
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest

@ServiceProvider(IUtilityService::class)
class UtilityService : IUtilityService {

    lateinit var androidService: IAndroidService

    override fun copyFileTo(src: String, dst: String, completion: Action2<Boolean, String>) {
        // completion runs on the background thread, with (true, dst) after the copy or with
        // (false, message) if opening, reading or writing throws.
        UIHandler.runOnSubThread {
            try {
                androidService.context.assets.open(src, 0).use { input ->
                    FileOutputStream(File(dst)).use { output ->
                        val bytes = ByteArray(4096)
                        while (true) {
                            val i: Int = input.read(bytes)
                            // read returns -1 only at the end of the stream, and each pass writes
                            // only the i bytes actually read.
                            if (-1 == i) {
                                break
                            }
                            output.write(bytes, 0, i)
                        }
                        output.flush()
                        completion.call(true, dst)
                    }
                }
            } catch (e: Throwable) {
                completion.call(false, e.message)
            }
        }
    }

    override fun getNotification() {
        val activityRef = androidService.activity
        val localIntent = Intent()

        val packageName = androidService.packageName
        // 8.0 and later open app details, 5.0 to 7.x open notification settings with package and
        // uid extras, 4.4 uses a package: URI, and older versions fall back to app details.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // android 8.0引导
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            localIntent.data = Uri.fromParts("package", packageName, null)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // android 5.0-7.0
            localIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            localIntent.putExtra("app_package", packageName)
            localIntent.putExtra("app_uid", androidService.context.getApplicationInfo().uid)
        } else if (Build.VERSION.SDK_INT == 19) { // android 4.4
            localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            localIntent.addCategory(Intent.CATEGORY_DEFAULT)
            localIntent.data = Uri.parse("package:$packageName")
        } else { // 其他
            localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            localIntent.data = Uri.fromParts("package", packageName, null)
        }
        // There is no try/catch here, so an exception from startActivity reaches the caller,
        // unlike in gotoAppSettingsView and gotoURL.
        activityRef.startActivity(localIntent)

    }

    override fun installAPK(path: String) {
        AppUtils.installApp(path)
    }

    override fun gotoAppSettingsView(callback: Action1<Boolean>) {
        try {
            androidService.activity.startActivity(Intent(
                    "android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", androidService.packageName, null)))
            // true only means startActivity returned without throwing.
            callback.call(true)
        } catch (e: Exception) {
            e.printStackTrace()
            callback.call(false)
        }
    }

    /**
     * 在浏览器 打开一个URL
     * @param url 欲打开URL
     */
    override fun gotoURL(url: String?, completion: Action1<Boolean>) {
        try {
            val activityRef = androidService.activity
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            // Any exception from parsing or starting the activity is reported as false.
            val uri = Uri.parse(url)
            intent.data = uri
            activityRef.startActivity(intent)
            completion.call(true)
        } catch (ex: Exception) {
            completion.call(false)
        }

    }

    /**
     * 读取Assets的资源，默认的形式为UTF-8
     */
    @Throws(IOException::class)
    override fun loadAssetsString(fileName: String): String {
        val b = loadAssetsByteArray(fileName)
        return String(b, Charsets.UTF_8)
    }

    /**
     * 读取ASSETS的资源
     */
    @Throws(IOException::class)
    override fun loadAssetsByteArray(fileName: String): ByteArray {
        // Drops everything up to the first "assets/", so "assets/a.txt" and "a.txt" both open
        // a.txt; a name without that prefix is used whole.
        val assetRes = fileName.substringAfter("assets/")
        return androidService.application.assets.open(assetRes).use { input -> input.readBytes() }
    }

    override fun getFileMd5(filePath: String): ITask<String> {
        // The empty task only starts the chain, and the hashing in map runs on the UIHandler sub
        // thread.
        return Tasker.empty<Unit>().runOnSubThread(UIHandler.sub()).map { it ->
            val digest = MessageDigest.getInstance("MD5")
            FileInputStream(filePath).use { `in` ->
                val bytes = ByteArray(4096)
                var len: Int
                while ((`in`.read(bytes, 0, 4096)).also { len = it } != -1) {
                    digest.update(bytes, 0, len)
                }
                val sb = StringBuilder()
                var result1: String
                for (b in digest.digest()) {
                    // Masking with 255 turns a signed byte into 0..255, so -1 becomes ff.
                    // One-digit values such as a get a leading 0, which makes the 16-byte digest
                    // 32 lowercase hex characters.
                    result1 = Integer.toHexString(b.toInt() and 255)
                    if (result1.length < 2) {
                        sb.append(0)
                    }
                    sb.append(result1)
                }
                result1 = sb.toString()
                result1
            }
        }.doOnError {
            // Failures are mapped to a COMMON_UNKNOWN DcEx that carries the original throwable and
            // its message.
            Tasker.error<String>(DcEx.DcCommonExFactory.COMMON_UNKNOWN.create(it, null, it.message))
        }.toTask()
    }
}
