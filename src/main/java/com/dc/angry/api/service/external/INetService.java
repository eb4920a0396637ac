/*
 * Declares HTTP and file download calls. A request is described by a mutable HttpRequestInfo and
 * answered with an HttpReturnInfo holding a body and headers. download takes a DownloadInfo plus a
 * progress callback and completes with a Try holding either a Boolean or a DownloadError.
 * NetExFactory's constants separate parameter errors from failed requests, for both HTTP and
 * downloads.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.arch.Try;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.task.ITask;

import java.util.HashMap;
import java.util.Map;

public interface INetService {

  enum NetExFactory implements IExFactory<NetEx> {
    NET_HTTP_PARAMS_ERROR(910001, "http请求时，参数错误"),
    NET_REQUEST_FAILED(910002, "http请求失败"),
    NET_DOWNLOAD_PARAMS_ERROR(910003, "请求下载时，参数错误"),
    NET_DOWNLOAD_FAILED(910004, "下载请求失败");

    private final int code;
    private final String message;

    NetExFactory(final int code, final String message) {
      this.code = code;
      this.message = message;
    }

    @Override
    public NetEx create(final Throwable throwable, final Integer subCode, final String subMessage) {
      return new NetEx(message, code, throwable, subCode, subMessage);
    }

    @Override
    public NetEx create(final Throwable throwable) {
      return create(throwable, null, DcEx.extractSubMessage(throwable));
    }

    @Override
    public NetEx create() {
      // This null resolves to create(Throwable); adding a create(Integer) overload, as other
      // factories have, would make it ambiguous and it would not compile.
      return create(null);
    }
  }

  class NetEx extends DcEx {

    private NetEx(final String message, final int code, final Throwable originThrowable,
        final Integer subCode, final String subMessage) {
      super(message, code, originThrowable, subCode, subMessage);
    }
  }

  class HttpRequestInfo {

    public String url;
    /**
     * The defaults are POST, no headers and an empty body, so only url must be set; url has no
     * default and stays null until it is assigned.
     */
    public String method = "POST";
    public Map<String, String> header = new HashMap<>();
    public String body = "";
  }

  class HttpReturnInfo {

    public Map<String, String> header;
    public String body;

    /**
     * The parameter order is body then headers, the reverse of the field order above.
     */
    public HttpReturnInfo(String body, Map<String, String> headers) {
      this.header = headers;
      this.body = body;
    }
  }

  /**
   * get 请求
   */
  ITask<HttpReturnInfo> httpGet(HttpRequestInfo requestInfo);

  /**
   * post 请求
   */
  ITask<HttpReturnInfo> httpPost(HttpRequestInfo requestInfo);

  final class DownloadInfo {

    public String fileName;
    public String savePath;
    public String downloadPath;

    /**
     * True when any of the three fields is null or empty; for example, fileName "a.zip" with an
     * empty savePath fails the check. The || short-circuits, so isEmpty is only reached for
     * non-null values.
     */
    public boolean paramInvalid() {
      return (downloadPath == null || downloadPath.isEmpty() || savePath == null || savePath
          .isEmpty() || fileName == null || fileName.isEmpty());
    }
  }

  /**
   * Error side of the download Try: a CANCEL or FAILED reason plus free text in info.
   */
  class DownloadError {

    public Reason reason;

    public enum Reason {
      CANCEL,
      FAILED
    }

    public String info;

    public DownloadError(Reason reason, String info) {
      this.reason = reason;
      this.info = info;
    }
  }

  /**
   * Progress reaches the caller as a Func0 inside the download callback, so each snapshot is read
   * by invoking that supplier.
   */
  class DownloadProgress {

    public long current;
    public long total;

    /**
     * A caller computing a fraction should check that total is above zero first, since integer
     * division of longs by 0 throws.
     */
    public DownloadProgress(long current, long total) {
      this.current = current;
      this.total = total;
    }
  }

  /**
   * 下载文件
   */
  ITask<Try<Boolean, DownloadError>> download(final DownloadInfo info,
      Action1<Func0<DownloadProgress>> progress);
}
