/*
 * Declares device push registration. A role or a label map is registered with the push service,
 * the device token can be read, and the notification status can be checked. Every call except
 * unregister returns an ITask. Failures are DevicePushException values built by the factory enum,
 * which adds a create(Integer) overload for failures known only by a sub-code.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.task.ITask;

import java.util.Map;

public interface IDevicePushService {

  /**
   * Plain int status codes, 1 for open and 2 for closed, matching the Integer that
   * checkNotificationStatus yields.
   */
  int STATUE_NOTIFICATION_IS_CLOSE = 2;
  int STATUE_NOTIFICATION_IS_OPEN = 1;

  enum DevicePushExFactory implements IExFactory<DevicePushException> {
    DEVICE_PUSH_ERROR(912001, "注册设备推送失败"),
    DEVICE_PUSH_USER_CENTER_ERROR(912002, "网关请求异常"),
    DEVICE_PUSH_UNKNOWN_ERROR(912999, "未知异常");

    private final int code;
    private final String message;

    DevicePushExFactory(final int code, final String message) {
      this.code = code;
      this.message = message;
    }

    @Override
    public DevicePushException create(final Throwable throwable, final Integer subCode,
        final String subMessage) {
      return new DevicePushException(message, code, throwable, subCode, subMessage);
    }

    @Override
    public DevicePushException create(final Throwable throwable) {
      return create(throwable, null, DcEx.extractSubMessage(throwable));
    }

    /**
     * Builds from a sub-code alone: there is no cause and the sub-message is null, so no
     * extraction runs.
     */
    public DevicePushException create(Integer subCode) {
      return create(null, subCode, null);
    }

    @Override
    public DevicePushException create() {
      // The cast is required here because create(Integer) also takes one reference argument; a
      // bare null would be ambiguous and would not compile.
      return create((Throwable) null);
    }
  }

  class DevicePushException extends DcEx {

    /**
     * Because this constructor is private, only code inside this interface, namely the factory,
     * constructs the exception.
     */
    private DevicePushException(final String message, final int code,
        final Throwable originThrowable, final Integer subCode, final String subMessage) {
      super(message, code, originThrowable, subCode, subMessage);
    }
  }

  ITask<Void> registerRoleToService(IPayService.Role role);

  ITask<Void> registerLabelToService(Map<String, Object> data);

  void unregister();

  ITask<String> getDeviceToken();

  ITask<Integer> checkNotificationStatus();
}
