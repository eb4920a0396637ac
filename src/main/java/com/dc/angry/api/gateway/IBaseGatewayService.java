/*
 * Contract for sending a request through a gateway and getting back a task of the response,
 * together with the data types that travel with it and the gateway error codes. GatewayRequestInfo
 * holds the paths, headers, flags and body bytes, and GatewayRespondInfo brings back a body string
 * and headers. Each GatewayExFactory constant pairs a fixed code with a message and builds
 * GatewayEx instances. GatewayEx's constructor is private, so outside this interface it is made
 * only through those factories.
 */
package com.dc.angry.api.gateway;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.task.ITask;

import java.util.HashMap;
import java.util.Map;

public interface IBaseGatewayService {
    boolean isGame();

    ITask<GatewayRespondInfo> distribute(GatewayRequestInfo info);

    class GatewayRequestInfo {
        public GatewayRequestInfo() {
        }

        public String servicePath = "";
        public String httpPath = "";
        public boolean isOneWay = false;
        public Map<String, String> header = new HashMap<>();
        /**
         * Starts as an empty array, not null. It is written only by setBody and read by
         * getBodyByte.
         */
        private byte[] data = new byte[0];
        public boolean isTraefikAndHttpRequest = false;
        public boolean isGame = false;

        /**
         * Encodes with String.getBytes(), which uses the platform default charset. A null string
         * throws NullPointerException.
         */
        @JSONField(name = "body")
        public void setBody(String string) {
            data = string.getBytes();
        }

        /**
         * Excluded from fastjson in both directions, so the raw bytes are never written or read
         * through this getter.
         */
        @JSONField(deserialize = false, serialize = false)
        public byte[] getBodyByte() {
            return data;
        }
    }

    class GatewayRequestInfoWrapper {
        public final String requesterType;
        public final GatewayRequestInfo info;

        public GatewayRequestInfoWrapper(GatewayRequestInfo info, String requesterType) {
            this.requesterType = requesterType;
            this.info = info;
        }
    }

    class GatewayRespondInfo {
        public String body;
        public Map<String, String> header = new HashMap<>();
        public boolean isIPPriority = false;
    }

    class RegionInfo {
        public final String regionName;
        public final int regionId;

        /**
         * fastjson builds RegionInfo through this constructor from the keys regionName and
         * regionId.
         */
        @JSONCreator
        public RegionInfo(@JSONField(name = "regionName") String regionName, @JSONField(name = "regionId") int regionId) {
            this.regionName = regionName;
            this.regionId = regionId;
        }
    }

    class RequesterInfo {
        public RequesterInfo() {
        }

        public RequesterInfo(String host, String port) {
            this.host = host;
            this.port = port;
        }

        public int requestHashCode;
        public String host = "";
        public String port = "";
        public String requestType = "";
    }

    /**
     * Each constant's code and message are fixed. The create overloads add an optional cause,
     * subCode and subMessage.
     */
    enum GatewayExFactory implements IExFactory<GatewayEx> {
        GATEWAY_PARAM_ERROR(904001, "客户端调用接口时，传参存在问题"),
        GATEWAY_CONNECT_FAILED(904002, "SDK连接网关失败了"),
        GATEWAY_REQUEST_FAILED(904003, "网关请求失败了。可能是由于用户网络波动或者当前使用线路异常等原因造成的"),
        GATEWAY_RESPOND_ERROR(904004, "SDK请求网关时，网关返回了错误信息"),
        GATEWAY_SDK_ERROR(904005, "请求网关时，SDK内部代码出现了异常"),
        GATEWAY_TRAFIK_ERROR(904006, "trafik网关时，此API不可用"),
        COMMON_TRYING_TOO_OFTEN_ERROR(999003, "同一Ip请求操作过于频繁"),

        GATEWAY_UNKNOWN(904999, "SDK发生了未知异常");
        private final int code;
        private final String message;

        GatewayExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public GatewayEx create(Throwable throwable, Integer subCode, String subMessage) {
            return new GatewayEx(message, code, throwable, subCode, subMessage);
        }

        /**
         * Takes the sub-message from the throwable via DcEx.extractSubMessage and leaves subCode
         * null.
         */
        @Override
        public GatewayEx create(Throwable throwable) {
            return create(throwable, null, DcEx.extractSubMessage(throwable));
        }

        /**
         * The cast makes a bare null bind to create(Throwable); without it the call would be
         * ambiguous with create(Integer) and create(String).
         */
        @Override
        public GatewayEx create() {
            return create((Throwable) null);
        }

        /**
         * Sets only subCode; the cause and subMessage stay null.
         */
        public GatewayEx create(Integer subCode) {
            return create(null, subCode, null);
        }

        /**
         * Sets only the sub-message; the cause and subCode stay null.
         */
        public GatewayEx create(String subMsg) {
            return create(null, null, subMsg);
        }
    }

    class GatewayEx extends DcEx {
        private GatewayEx(String message, int code, Throwable cause, Integer subCode, String subMessage) {
            super(message, code, cause, subCode, subMessage);
        }
    }
}
