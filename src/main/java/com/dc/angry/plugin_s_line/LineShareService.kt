/*
 * Share service registered under the extra key "line" that sends either an image file or a text
 * link to one specific messaging app. Input is validated first. An image share checks the file,
 * then inside SingleThread.asyncWait refreshes a cache copy, builds a FileProvider content URI and
 * opens a chooser limited to matching app activities. A link share encodes the text into a share
 * URL and opens it with ACTION_VIEW. mAndroidService must be set before share is called, since
 * both share branches read it.
 */
package com.dc.angry.plugin_s_line

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.text.TextUtils

import androidx.core.content.FileProvider

import com.blankj.utilcode.util.FileUtils
import com.dc.angry.api.service.external.IShareService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.time.SingleThread

import java.io.File
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

@ServiceProvider(value = IShareService::class, extra = "line")
class LineShareService : IShareService {

    /**
     * Injected Android context holder; being lateinit, reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAndroidService: IAndroidService

    override fun share(shareInfo: IShareService.ShareInfo?): ITask<String> {
        // A null info or an empty data or type string fails at once with SHARE_PARAM_ERROR,
        // without starting any work.
        return if (shareInfo == null || TextUtils.isEmpty(shareInfo.shareData) || TextUtils.isEmpty(shareInfo.shareType)) {
            Tasker.error(IShareService.ShareExFactory.SHARE_PARAM_ERROR.create())
        } else {
            // Any shareType other than image or link does nothing and still completes with an
            // empty success string.
            Tasker.empty<String>().hookMap<String> { _, await ->
                if (shareInfo.shareType == "image") {
                    val file = File(shareInfo.shareData)
                    // A missing path or a directory reports SHARE_THIRD_ERROR with code 812002 and
                    // returns before the success call at the end.
                    if (!file.exists() || file.isDirectory) {
                        await.onError(IShareService.ShareExFactory.SHARE_THIRD_ERROR.create(812002))
                        return@hookMap
                    } else {
                        SingleThread.asyncWait(0, Runnable {
                            // 转移到cache目录下
                            val cacheFile = File(mAndroidService.context.getExternalFilesDir(null), "line_cache_path")
                            // First use creates the folder; later uses empty it so only the latest
                            // copy remains. Only direct children are deleted, and a null listFiles
                            // result is skipped.
                            if (!cacheFile.exists()) {
                                cacheFile.mkdirs()
                            } else {
                                cacheFile.listFiles()?.forEach {
                                    it.delete()
                                }
                            }
                            // The copy keeps the source file name, e.g. /sdcard/a/pic.png becomes
                            // line_cache_path/pic.png.
                            val cacheImage = File(cacheFile, file.name)
                            FileUtils.copy(file, cacheImage)

                            // getUriForFile needs a declared provider with authority packageName +
                            // ".linefileprovider" whose paths cover the file, otherwise it throws
                            // IllegalArgumentException; e.g. package com.example.app gives
                            // authority com.example.app.linefileprovider.
                            val imageUri: Uri = FileProvider.getUriForFile(
                                mAndroidService.application,
                                mAndroidService.packageName + ".linefileprovider", cacheImage
                            )
                            val intent = Intent()
                            intent.action = Intent.ACTION_SEND
                            intent.setDataAndType(imageUri, "image/*")
                            intent.putExtra(Intent.EXTRA_STREAM, imageUri)
                            intent.setPackage("jp.naver.line.android")
                            // With the package set, only that app's activities accepting
                            // ACTION_SEND with an image type are returned; an empty list means the
                            // app is absent or cannot receive images.
                            val resInfoList: List<ResolveInfo> = mAndroidService.context.packageManager
                                .queryIntentActivities(intent, 0)
                            if (resInfoList.isNotEmpty()) {
                                val intentList: MutableList<Intent> = ArrayList()
                                for (resInfo in resInfoList) {
                                    val packageName = resInfo.activityInfo.packageName
                                    // Only resolved activities whose package name contains one of
                                    // the two strings are kept, and each gets its own explicit
                                    // intent naming that activity class.
                                    if (!(packageName.contains("jp.naver.line.android") || resInfo.activityInfo.packageName.contains(
                                            "line"
                                        ))
                                    ) {
                                        continue
                                    } else {
                                        val intent = Intent(Intent.ACTION_SEND)
                                        intent.setPackage(resInfo.activityInfo.packageName)
                                        intent.setDataAndType(imageUri, "image/*")
                                        intent.putExtra(Intent.EXTRA_STREAM, imageUri)
                                        intent.setClassName(resInfo.activityInfo.packageName, resInfo.activityInfo.name)
                                        intentList.add(intent)
                                    }
                                }
                                // The first kept intent becomes the chooser's main target, and the
                                // whole list is attached as EXTRA_INITIAL_INTENTS as a Parcelable
                                // array; success is reported once the chooser is started.
                                val chooserIntent: Intent =
                                    Intent.createChooser(intentList[0], "Send Image")
                                chooserIntent.putExtra(
                                    Intent.EXTRA_INITIAL_INTENTS,
                                    intentList.toTypedArray()
                                )
                                // Started from the current activity rather than the application
                                // context, so no NEW_TASK flag is needed.
                                mAndroidService.activity.startActivity(chooserIntent)
                                await.onSuccess("")
                            } else {
                                // No matching activity reports SHARE_THIRD_ERROR with code 812006.
                                await.onError(IShareService.ShareExFactory.SHARE_THIRD_ERROR.create(812006))
                            }
                        })
                        return@hookMap
                    }
                } else if (shareInfo.shareType == "link") {
                    // The whole link text is percent-encoded as the text query value, e.g. "a b&c"
                    // becomes text=a+b%26c.
                    val uri: Uri = Uri.parse(
                        "https://line.me/R/share?text=" + if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            URLEncoder.encode(
                                shareInfo.shareData,
                                StandardCharsets.UTF_8.toString()
                            )
                        } else {
                            // Before API 19 the one-argument encode is used, which relies on the
                            // platform default encoding.
                            URLEncoder.encode(shareInfo.shareData)
                        }
                    )
                    // ACTION_VIEW hands the https URL to whichever activity resolves it; unlike
                    // the image path, no resolve check is made first.
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    mAndroidService.activity.startActivity(intent)
                }
                // Success is reported with an empty string on the link path and for any other
                // type; the image path reports from its background work.
                await.onSuccess("")
            }.toTask()
        }
    }
}
