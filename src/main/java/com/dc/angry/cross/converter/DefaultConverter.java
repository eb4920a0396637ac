/*
 * Turns values into strings for the remote side and strings back into values. toString looks in
 * three places in order: the custom converters, which match on the object's runtime class; the
 * preset converters, which match on the declared raw type; and then a fallback. In the fallback,
 * interfaces become native reference ids and other objects go out as JSON. toValue uses the same
 * order but matches the custom converters on the declared type. In its fallback it turns interface
 * values into proxies through callbacks that must be set first, and parses other values from JSON.
 */
package com.dc.angry.cross.converter;

import com.alibaba.fastjson.JSON;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.func.Func1;
import com.dc.angry.base.arch.func.Func2;
import com.dc.angry.base.arch.func.Func3;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.cross.bean.NativeRefObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultConverter implements IConverter {

    /**
     * Looked up by exact class with get, so subtypes do not match: a value declared as ArrayList
     * misses the List entry and goes through the fallback.
     */
    private final Map<Type, Func1<String, Object>> presetToStringConverters = new HashMap<>();
    private final Map<Type, Func2<Object, IType, String>> presetToObjectConverter = new HashMap<>();

    /**
     * Scanned in the order they were added. The first predicate that returns true wins, and these
     * lists are checked before the preset maps, so they can override them.
     */
    private final List<Tuple2<Func1<Boolean, Type>, Func1<String, Object>>> customToStringConverters = new ArrayList<>();
    private final List<Tuple2<Func1<Boolean, Class<?>>, Func2<Object, IType, String>>> customToObjectConverters = new ArrayList<>();

    /**
     * Set from outside through the setters below: toString needs nativeRefFunc for interfaces and
     * REFERENCE, and toValue needs proxyFactory for interfaces.
     */
    private Func1<Long, Tuple2<IType, Object>> nativeRefFunc;
    private Func3<Object, Long, Type, IType> proxyFactory;
    private Action1<Long> remoteRefFunc;

    public DefaultConverter() {

        // Booleans go out as "true" or "false".
        Func1<String, Object> stringTransform = (a) -> String.valueOf(a);
        // characters are passed as their numeric code
        Func1<String, Object> intTransform = (a) -> String.valueOf((int) (Character) a);

        //region register default to string converter
        this.presetToStringConverters.put(Boolean.class, stringTransform);
        this.presetToStringConverters.put(Boolean.TYPE, stringTransform);

        this.presetToStringConverters.put(Byte.class, String::valueOf);
        this.presetToStringConverters.put(Byte.TYPE, String::valueOf);

        this.presetToStringConverters.put(Short.class, String::valueOf);
        this.presetToStringConverters.put(Short.TYPE, String::valueOf);

        this.presetToStringConverters.put(Integer.class, String::valueOf);
        this.presetToStringConverters.put(Integer.TYPE, String::valueOf);

        this.presetToStringConverters.put(Long.class, String::valueOf);
        this.presetToStringConverters.put(Long.TYPE, String::valueOf);

        this.presetToStringConverters.put(Float.class, String::valueOf);
        this.presetToStringConverters.put(Float.TYPE, String::valueOf);

        this.presetToStringConverters.put(Double.class, String::valueOf);
        this.presetToStringConverters.put(Double.TYPE, String::valueOf);

        this.presetToStringConverters.put(BigInteger.class, String::valueOf);
        this.presetToStringConverters.put(BigDecimal.class, String::valueOf);

        this.presetToStringConverters.put(Character.class, intTransform);
        this.presetToStringConverters.put(Character.TYPE, intTransform);

        // Lists and maps go out as JSON text; for example, a list of 1 and 2 becomes "[1,2]".
        this.presetToStringConverters.put(List.class, (a) -> {
            return JSON.toJSONString(a);
        });
        this.presetToStringConverters.put(Map.class, (a) -> {
            return JSON.toJSONString(a);
        });
        //endregion

        //region register default to object converter
        Func2<Object, IType, String> boolTransform = (a, b) -> b.equalsIgnoreCase("true");
        // The text is parsed as an int and narrowed to char, so "65" gives 'A'. Because only the
        // low 16 bits are kept, "65601" (65536 + 65) also gives 'A'.
        Func2<Object, IType, String> charTransform = (a, b) -> {
            Character result = '0';
            try {
                result = Character.valueOf((char) (Integer.parseInt(b)));
            } catch (Exception e) {
                // unparsable input falls back to '0'
            }
            return result;
        };

        this.presetToObjectConverter.put(Boolean.class, boolTransform);
        this.presetToObjectConverter.put(Boolean.TYPE, boolTransform);

        // Text that is not a valid number, or is out of range, throws NumberFormatException out of
        // toValue; for example, "300" fails for Byte.
        this.presetToObjectConverter.put(Byte.class, makeString2Number(Byte::valueOf));
        this.presetToObjectConverter.put(Byte.TYPE, makeString2Number(Byte::valueOf));

        this.presetToObjectConverter.put(Short.class, makeString2Number(Short::valueOf));
        this.presetToObjectConverter.put(Short.TYPE, makeString2Number(Short::valueOf));

        this.presetToObjectConverter.put(Integer.class, makeString2Number(Integer::valueOf));
        this.presetToObjectConverter.put(Integer.TYPE, makeString2Number(Integer::valueOf));

        this.presetToObjectConverter.put(Long.class, makeString2Number(Long::valueOf));
        this.presetToObjectConverter.put(Long.TYPE, makeString2Number(Long::valueOf));

        this.presetToObjectConverter.put(Float.class, makeString2Number(Float::valueOf));
        this.presetToObjectConverter.put(Float.TYPE, makeString2Number(Float::valueOf));

        this.presetToObjectConverter.put(Double.class, makeString2Number(Double::valueOf));
        this.presetToObjectConverter.put(Double.TYPE, makeString2Number(Double::valueOf));

        this.presetToObjectConverter.put(BigInteger.class, makeString2Number(BigInteger::new));
        this.presetToObjectConverter.put(BigDecimal.class, makeString2Number(BigDecimal::new));

        // Parsed against the full generic type from getOriType, so for a List<Integer> the
        // elements come back as Integer.
        this.presetToObjectConverter.put(List.class, (a, b) -> {
            return JSON.parseObject(b, a.getOriType());
        });
        this.presetToObjectConverter.put(Map.class, (a, b) -> {
            return JSON.parseObject(b, a.getOriType());
        });

        this.presetToObjectConverter.put(Character.class, charTransform);
        this.presetToObjectConverter.put(Character.TYPE, charTransform);
        //endregion
    }

    public void setNativeRefFunc(Func1<Long, Tuple2<IType, Object>> nativeRefFunc) {
        this.nativeRefFunc = nativeRefFunc;
    }

    public void setRemoteRefAction(Action1<Long> remoteRefFunc) {
        this.remoteRefFunc = remoteRefFunc;
    }

    public void setProxyFactory(Func3<Object, Long, Type, IType> proxyFactory) {
        this.proxyFactory = proxyFactory;
    }

    /**
     * The returned action removes this same converter, which undoes the registration.
     */
    public Action0 addCustomToStringConverter(Tuple2<Func1<Boolean, Type>, Func1<String, Object>> converter) {
        customToStringConverters.add(converter);
        return () -> {
            customToStringConverters.remove(converter);
        };
    }

    public Action0 addCustomToObjectConverter(Tuple2<Func1<Boolean, Class<?>>, Func2<Object, IType, String>> converter) {
        customToObjectConverters.add(converter);
        return () -> {
            customToObjectConverters.remove(converter);
        };
    }

    /**
     * The IType is ignored; only the text is parsed.
     */
    private static <T extends Number> Func2<Object, IType, String> makeString2Number(Func1<T, String> transform) {
        return (a, b) -> transform.call(b);
    }

    @Override
    public String toString(ToEngineData IDataIn) {
        // A null value stays null and is not turned into the text "null".
        if (IDataIn.obj == null) {
            return null;
        }
        Object obj = null;
        switch (IDataIn.passType) {
            case AUTO:
                do {
                    // Custom predicates are given the runtime class of the object, not its
                    // declared type.
                    for (Tuple2<Func1<Boolean, Type>, Func1<String, Object>> item : customToStringConverters) {
                        if (item.getItem1().call(IDataIn.obj.getClass())) {
                            // Custom and preset results are returned as they are, without JSON
                            // encoding, so Integer 42 gives "42". A String matches no preset and
                            // is JSON-encoded further down, so "hi" gives "\"hi\"".
                            return item.getItem2().call(IDataIn.obj);
                        }
                    }
                    Func1<String, Object> converter = presetToStringConverters.get(IDataIn.type.getRawType());
                    if (converter != null) {
                        return converter.call(IDataIn.obj);
                    }
                    // A value whose declared type is an interface is registered with the native
                    // reference manager and sent as a NativeRefObject holding the returned id.
                    if (isInterface(IDataIn.type.getRawType())) {
                        Long ref = this.nativeRefFunc.call(new Tuple2<>(IDataIn.type, IDataIn.obj));
                        NativeRefObject object = new NativeRefObject();
                        object.__ref = ref;
                        obj = object;
                    } else {
                        obj = IDataIn.obj;
                    }
                } while (false);

                break;
            // Always sends a reference, even for a class type, and skips the custom and preset
            // converters.
            case REFERENCE:
                Long ref = this.nativeRefFunc.call(new Tuple2<>(IDataIn.type, IDataIn.obj));
                NativeRefObject object = new NativeRefObject();
                object.__ref = ref;
                obj = object;
                break;
            // Always serializes the object's fields as JSON, even when its declared type is an
            // interface.
            case BEAN:
                obj = IDataIn.obj;
                break;
        }

        return JSON.toJSONString(obj);
    }

    @Override
    public Object toValue(IType IType, String val) {
        // Unlike toString, the custom predicates here are given the declared raw type, because the
        // only thing available is text.
        for (Tuple2<Func1<Boolean, Class<?>>, Func2<Object, IType, String>> item : customToObjectConverters) {
            if (item.getItem1().call(IType.getRawType())) {
                return item.getItem2().call(IType, val);
            }
        }
        Class<?> clazz = IType.getRawType();
        if (this.presetToObjectConverter.containsKey(clazz)) {
            return this.presetToObjectConverter.get(clazz).call(IType, val);
        } else if (clazz.isInterface()) {
            NativeRefObject object = JSON.parseObject(val, NativeRefObject.class);
            if (this.remoteRefFunc != null) {
                this.remoteRefFunc.call(object.__ref);
            }
            return this.proxyFactory.call(object.__ref, clazz, IType);
        } else {
            // Any other class is parsed from JSON against its full generic type.
            return JSON.parseObject(val, IType.getOriType());
        }
    }

    /**
     * A parameterized type is checked through its raw class. Type variables, wildcards and generic
     * arrays count as not interfaces.
     */
    private boolean isInterface(Type type) {
        if (type instanceof Class) {
            return ((Class<?>) type).isInterface();
        } else if (type instanceof ParameterizedType) {
            return ((Class<?>) ((ParameterizedType) type).getRawType()).isInterface();
        }

        return false;
    }
}
