/*
 * Runs engine calls on Java objects. invoke looks up the ToEngineData stored for a reference id
 * and finds the Method by signature through TypeMetadataManager. It converts the string args into
 * typed params with the IConverter, then calls the method reflectively between the interceptor's
 * before and after hooks. Finally it converts the return value back to a string. The reference
 * manager and converter must be set through their setters before invoke; the interceptor may stay
 * null.
 */
package com.dc.angry.cross.platform;

import com.dc.angry.base.apt.ano.ReturnReference;
import com.dc.angry.cross.bean.TypeMetadataManager;
import com.dc.angry.cross.converter.IConverter;
import com.dc.angry.cross.converter.IType;
import com.dc.angry.cross.hook.IInvokeHandler;
import com.dc.angry.cross.hook.IInvokerInterceptHelper;
import com.dc.angry.cross.reference.INativeReferenceManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

public class DefaultLocalPlatform implements ILocalPlatform {

    private INativeReferenceManager referenceManager;
    private IConverter converter;
    private IInvokerInterceptHelper invokerInterceptHelper;

    public void setReferenceManager(INativeReferenceManager referenceManager) {
        this.referenceManager = referenceManager;
    }

    public void setConverter(IConverter converter) {
        this.converter = converter;
    }

    public void setInvokerInterceptHelper(IInvokerInterceptHelper invokerInterceptHelper) {
        this.invokerInterceptHelper = invokerInterceptHelper;
    }

    @Override
    public String invoke(long refId, String signature, String[] args) throws Throwable {
        // An unknown id gives a NullPointerException, which InvokeFunc turns into an error string
        // for Lua.
        IConverter.ToEngineData data = Objects.requireNonNull(referenceManager.get(refId));
        Method method = TypeMetadataManager.Instance.getTypeMetadata(data.type.getRawType()).getMethod(signature);
        return _invoke(data, method, args);
    }

    @Override
    public void unref(long refId) {
        referenceManager.unRef(refId);
    }

    private String _invoke(IConverter.ToEngineData data, Method method, String[] args) throws Throwable {
        int index = 0;
        // Parameter types are resolved against data.type, so generic parameters take the owning
        // object's type arguments.
        IType[] iTypes = getMethodITypes(data, method);
        Object[] params = new Object[iTypes.length];
        // Stops at whichever is shorter. With three parameters and two args, params[2] stays null;
        // extra args are ignored.
        while (index < iTypes.length && index <= args.length - 1) {
            String item = args[index];
            try {
                params[index] = converter.toValue(iTypes[index], item);
            } catch (Throwable t) {
                // Wraps the conversion failure with the index, data, method and raw args, keeping
                // the original as the cause.
                throw new IllegalStateException("i = " + index + ", data = " + data + ", method = " + method + ", args = " + Arrays.deepToString(args), t);
            }
            index += 1;
        }
        IInvokeHandler.InvokeContext info = new IInvokeHandler.InvokeContext(method, data.obj, params);
        {
            if (invokerInterceptHelper != null) {
                // Because method.invoke reads info.params, any element the hook replaces in that
                // array is what the method receives.
                invokerInterceptHelper.handleInfoBeforeInvoke(info);
            }
            try{
                info.returnValue = method.invoke(info.object, info.params);
            }catch (InvocationTargetException e){
                info.exception = e.getTargetException() != null ? e.getTargetException() : e;
            }
            if (invokerInterceptHelper != null) {
                // The after hook may replace returnValue or clear exception, since both are read
                // only after it returns.
                invokerInterceptHelper.handleInfoAfterInvoke(info);
            }
            if(null != info.exception){
                throw info.exception;
            }
        }
        // Returns null for void methods, which InvokeFunc reports to Lua as nil.
        if (method.getReturnType().equals(Void.TYPE)) {
            return null;
        } else {
            // Void type can't be generic
            IType returnType = IType.from(method.getGenericReturnType(), data.type);
            IConverter.ToEngineData returnData = new IConverter.ToEngineData(returnType, info.returnValue);
            ReturnReference ano = method.getAnnotation(ReturnReference.class);
            if (ano != null) {
                // A non-empty ReturnReference value overrides the returned type, computed from the
                // annotation and the call params, and switches the pass type to AUTO. An empty
                // value keeps the generic return type.
                if (!"".equals(ano.value())) {
                    returnData.type = IType.from(ReturnReference.Helper.handle(ano, info.params));
                    returnData.passType = IConverter.PassType.AUTO;
                }
                return converter.toString(returnData);
            } else {
                return converter.toString(returnData);
            }
        }
    }

    /**
     * Builds one IType per declared parameter, in declaration order.
     */
    private IType[] getMethodITypes(IConverter.ToEngineData data, Method method) {
        Type[] genericParameterTypes = method.getGenericParameterTypes();
        IType[] ret = new IType[genericParameterTypes.length];
        for (int i = 0; i < genericParameterTypes.length; i++) {
            ret[i] = IType.from(genericParameterTypes[i], data.type);
        }
        return ret;
    }
}
